/*
 * Lists CacheItem entries held in bigFiles for selection and cleaning. onCreate builds a
 * JunkScanner with progress reporting and a BigFileAdapter, both tied to BigFileHandler, then lays
 * out the list with one clean button, a select-all row and edit mode. It then runs
 * LoadBigFilesTask on a worker thread with any big_file_data paths from the intent.
 * updateDescription totals bigFiles into the header, and onDestroy cancels the scanner if the scan
 * has not finished.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.basecontent.HiActivity;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.myphone.framework.MyphoneContainer;
import com.nd.hilauncherdev.myphone.mycleaner.adapter.BigFileAdapter;
import com.nd.hilauncherdev.myphone.mycleaner.cache.CacheItem;
import com.nd.hilauncherdev.myphone.mycleaner.cache.JunkScanner;
import com.nd.hilauncherdev.myphone.util.StorageUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
public class MyCleanerBigFileActivity extends HiActivity {

    View loadingView;

    /** 全选状态 */
    boolean allSelected;

    MyphoneContainer container;
    private ListView listView;
    private View emptyView;

    View errorView;

    JunkScanner scanner;

    TextView descText;
    ProgressDialog progressDialog;

    BigFileAdapter bigFileAdapter;

    boolean pending;
    boolean fromExtra;
    // onDestroy cancels the scanner only while this is false.
    boolean scanFinished;

    Context context;
    long totalSize;

    List<CacheItem> bigFiles = new ArrayList<CacheItem>();

    Handler handler = new BigFileHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initialize creates container and the adapter, so it must run before setContentView and
        // initViews.
        initialize();
        setContentView(container);
        initViews();
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!scanFinished) {
            scanner.setCancelled(true);
        }
    }


    private void initialize() {
        context = this;
        container = new MyphoneContainer(context);

        scanner = new JunkScanner(context, handler);
        scanner.setReportProgress(true);

        bigFileAdapter = new BigFileAdapter(context, handler);

        progressDialog = StorageUtil.createProgressDialog(context, getString(R.string.mycleaner_data_clean_loadding), false);
    }

    private void initViews() {
        View dataView = LayoutInflater.from(context).inflate(R.layout.mycleaner_apk_data_view, null);

        listView = (ListView) dataView.findViewById(R.id.list_view);

        descText = (TextView) dataView.findViewById(R.id.apk_desc);
        loadingView = dataView.findViewById(R.id.loading_view);

        errorView = ViewFactory.createErrorView(context, dataView.findViewById(R.id.data_view), 1);
        emptyView = ViewFactory.createInfoView(context, dataView.findViewById(R.id.data_view), 0, R.string.mycleaner_bigfile_nofound_text);
        emptyView.setVisibility(View.GONE);

        listView.setAdapter(bigFileAdapter);

        container.setContent(getString(R.string.mycleaner_bigfile_title), dataView, 0);
        // One button built from single-element parallel arrays for name, icon and listener, plus
        // SelectAllListener for the checkable row.
        container.addCheckableRow(new String[]{getString(R.string.mycleaner_title)}, new int[]{R.drawable.myphone_mybackup_clean}, new View.OnClickListener[]{new DeleteButtonListener(this)}, new SelectAllListener(this));

        container.setBackClickListener(new CloseButtonListener(this));

        container.setEditMode(true);
    }

    private void loadData() {
        ArrayList<String> fileList = getIntent().getStringArrayListExtra("big_file_data");
        // Without the extra, fromExtra stays false and LoadBigFilesTask receives null.
        if (fileList != null) {
            this.fromExtra = true;
        }

        ThreadUtils.execute(new LoadBigFilesTask(this, fileList));
    }

    final void updateDescription() {
        // totalSize restarts at 0 on each call. Example: items of 300 MB and 200 MB give 500 MB in
        // the header. An empty list shows emptyView instead.
        totalSize = 0;

        if (bigFiles.size() == 0) {
            descText.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            return;
        }

        for (CacheItem item : bigFiles) {
            totalSize += item.size;
        }

        String desc = String.format(getString(R.string.mycleaner_sdcommon_clean_desc),
                bigFiles.size(), getString(R.string.mycleaner_clean_scaning_bigfile),
                Formatter.formatFileSize(context, totalSize));
        descText.setText(desc);
    }
}
