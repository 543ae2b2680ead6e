/*
 * Lists ApkInfo entries for install or delete. onCreate sets up the ApkScanner, the ApkAdapter, a
 * progress dialog and a package add/remove receiver, builds the list screen with its buttons, then
 * runs ApkLoadTask on a worker thread with any file paths from the intent. The scanner and adapter
 * both hold the ApkCleanHandler. refreshList and updateDescription turn apkFiles into the sorted
 * adapter contents and the count-and-size header. onDestroy cancels an unfinished scan, drops
 * pending handler codes and unregisters the receiver.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.basecontent.HiActivity;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.myphone.framework.MyphoneContainer;
import com.nd.hilauncherdev.myphone.mycleaner.adapter.ApkAdapter;
import com.nd.hilauncherdev.myphone.mycleaner.cache.ApkInfo;
import com.nd.hilauncherdev.myphone.mycleaner.cache.ApkScanner;
import com.nd.hilauncherdev.myphone.util.StorageUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
public class MyCleanerApkActivity extends HiActivity {

    MyphoneContainer container;
    private ListView listView;

    View emptyView;
    View errorView;
    View loadingView;

    /** 全选状态 */
    boolean allSelected;

    /**
     * Scan task
     */
    ApkScanner scanner;

    ApkAdapter apkAdapter;

    ProgressDialog progressDialog;

    Context context;

    boolean loaded;

    long totalSize;

    // onDestroy cancels the scanner only while this is false.
    boolean scanFinished;

    boolean fromExtra;

    // Set to ApkSizeComparator2 in initialize; refreshList sorts apkFiles with it.
    Comparator<ApkInfo> comparator;

    TextView descText;

    List<ApkInfo> apkFiles = new ArrayList<ApkInfo>();

    Handler handler = new ApkCleanHandler(this);

    PopupWindow popup;

    private BroadcastReceiver receiver = new ApkPackageReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initialize calls requestWindowFeature, which Android only allows before setContentView,
        // so it must stay first.
        initialize();
        setContentView(container);
        initViews();
        loadApkData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A finished scan is not cancelled again; an unfinished one is stopped so it stops working
        // for a destroyed screen.
        if (!scanFinished) {
            scanner.setCancelled(true);
        }
        handler.removeMessages(100);
        handler.removeMessages(1);
        handler.removeMessages(2);
        handler.removeMessages(3);
        handler.removeMessages(4);


        unregisterReceiver(receiver);
    }


    private void initialize() {
        context = this;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        container = new MyphoneContainer(context);

        scanner = new ApkScanner(context, handler);
        apkAdapter = new ApkAdapter(context, handler);

        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(getString(R.string.mycleaner_data_clean_loadding));
        progressDialog.setCancelable(false);

        comparator = new ApkSizeComparator2(this);

        // Refresh the list when packages are installed or removed
        IntentFilter packageFilter = new IntentFilter();
        packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        // Package broadcasts carry a package: data URI, so without this scheme the filter would
        // match none of them.
        packageFilter.addDataScheme("package");
        registerReceiver(receiver, packageFilter);
    }

    private void initViews() {
        View dataView = LayoutInflater.from(context).inflate(R.layout.mycleaner_apk_data_view, null);

        listView = (ListView) dataView.findViewById(R.id.list_view);

        descText = (TextView) dataView.findViewById(R.id.apk_desc);
        loadingView = dataView.findViewById(R.id.loading_view);

        errorView = ViewFactory.createErrorView(context, dataView.findViewById(R.id.data_view), 1);

        emptyView = ViewFactory.createInfoView(context, dataView.findViewById(R.id.data_view), 0, R.string.mycleaner_apk_nofound_text);
        emptyView.setVisibility(View.GONE);

        listView.setAdapter(apkAdapter);

        container.setContent(getString(R.string.mycleaner_apk_title), dataView, 0);

        bindListeners();
        setupButtons();
    }

    private void bindListeners() {
        container.setMenuVisibility(View.VISIBLE);
        container.setMenuClickListener(new ApkMenuClickListener(this));
        container.setBackClickListener(new ApkBackClickListener(this));
    }

    private void setupButtons() {
        String[] names = new String[]{getString(R.string.mycleaner_install_apk_btn),
                getString(R.string.myphone_delete)};
        int[] iconIds = new int[]{R.drawable.mycleaner_apk_install_icon,
                R.drawable.myphone_common_delete};
        // The three arrays are parallel: the name, icon and listener at the same index make one
        // button, two buttons in all.
        View.OnClickListener[] listeners = new View.OnClickListener[]{new ApkTrashClickListener(this), new ApkDeleteClickListener(this)};

        container.addCheckableRow(names, iconIds, listeners, new ApkSelectAllClickListener(this));
        container.setEditMode(true);
    }

    /**
     * Whether the list has items and at least one is checked; shows a hint otherwise.
     */
    final boolean hasCheckedItems() {
        // A null list and an empty list both show the no-files hint. A filled list with nothing
        // checked shows the not-selected hint instead.
        if (apkAdapter.getItems() == null || apkAdapter.getItems().size() == 0) {
            StorageUtil.showToast(context, getString(R.string.mycleaner_apk_nofound_text));
            return false;
        }

        if (apkAdapter.checkedItems.size() == 0) {
            StorageUtil.showToast(context, getString(R.string.mycleaner_apk_not_selected_text));
            return false;
        } else {
            return true;
        }
    }

    private void loadApkData() {
        // Without the extra, fromExtra stays false and ApkLoadTask receives null.
        ArrayList<String> fileList = getIntent().getStringArrayListExtra("apk_file_data");
        if (fileList != null) {
            this.fromExtra = true;
        }

        ThreadUtils.execute(new ApkLoadTask(this, fileList));
    }

    final void refreshList() {
        // Sorts apkFiles in place and gives that same list object to the adapter before the
        // redraw.
        Collections.sort(apkFiles, comparator);
        apkAdapter.setItems(apkFiles);
        apkAdapter.notifyDataSetChanged();
    }

    final void updateDescription() {
        // totalSize is rebuilt on each call: three files of 2 MB give 6 MB in the header. A null
        // or empty list shows emptyView and leaves totalSize at 0.
        totalSize = 0;

        if (apkFiles == null || apkFiles.size() == 0) {
            descText.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            return;
        }

        for (ApkInfo item : apkFiles) {
            totalSize += item.size;
        }

        descText.setVisibility(View.VISIBLE);

        String desc = String.format(getString(R.string.mycleaner_apk_found_info),
                apkFiles.size(), Formatter.formatFileSize(context, totalSize));
        descText.setText(desc);
    }


}
