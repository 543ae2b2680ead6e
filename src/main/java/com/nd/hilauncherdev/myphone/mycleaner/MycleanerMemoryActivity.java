/*
 * Shows running apps with their memory use and lets the user clean a selection of them.
 * initComponents starts MemoryInfoLoader and builds the CPU monitor and app scanner, initViews
 * lays out the list, summary and result views under a clean button and a lock menu, and loadData
 * hands AppListLoader to ThreadUtils.execute. appList, adapter, processMap and the flags are
 * package-private so MemoryHandler, the loaders and the listeners, each built with this activity,
 * can share them and call refreshList, updateDescription and showCleanResult. onDestroy removes
 * handler message codes 1 to 4.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.basecontent.HiActivity;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.myphone.framework.MyphoneContainer;
import com.nd.hilauncherdev.myphone.mycleaner.cache.CpuUsageMonitor;
import com.nd.hilauncherdev.myphone.mycleaner.cache.RunningAppInfo;
import com.nd.hilauncherdev.myphone.mycleaner.cache.RunningAppScanner;
import com.nd.hilauncherdev.myphone.util.StorageUtil;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 内存清理
 */
public class MycleanerMemoryActivity extends HiActivity {

    private MyphoneContainer container;
    Context context;
    ProgressDialog progressDialog;
    private ListView listView;
    TextView memoryDescView;
    AppListAdapter adapter;
    View errorView;
    View noDataView;
    private TextView infoTextView;
    View finishView;
    LayoutInflater inflater;
    ConcurrentHashMap processMap = new ConcurrentHashMap();
    boolean ready, firstLoad = true, dataChanged;

    /** 是否有root权限，MemoryInfoLoader读取前为false */
    boolean rootAvailable;
    View loadingView;
    CpuUsageMonitor cpuMonitor;
    RunningAppScanner appScanner;
    List appList;
    Handler handler = new MemoryHandler(this);


    private void initComponents() {
        context = this;
        adapter = new AppListAdapter(this);
        inflater = LayoutInflater.from(context);
        // requestWindowFeature must run before setContentView, which onCreate calls after this
        // method returns.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        container = new MyphoneContainer(this);
        progressDialog = StorageUtil.createProgressDialog(context, false);

        ThreadUtils.execute(new MemoryInfoLoader(this));

        cpuMonitor = new CpuUsageMonitor();
        appScanner = new RunningAppScanner(context);
    }

    private void initViews() {
        View dataView = LayoutInflater.from(context).inflate(R.layout.mycleaner_memory_data_view, null);
        listView = (ListView) dataView.findViewById(R.id.list_view);
        memoryDescView = (TextView) dataView.findViewById(R.id.memory_desc);
        memoryDescView.setVisibility(View.GONE);
        loadingView = dataView.findViewById(R.id.loading_view);
        errorView = ViewFactory.createErrorView(context,
                dataView.findViewById(R.id.data_view), 1);

        // createTextInfoView also stores its text view in infoTextView, which showCleanResult
        // later fills with the result message; the body starts empty.
        finishView = createTextInfoView(context, dataView.findViewById(R.id.data_view),
                R.string.mycleaner_clean_finish_text, "");
        finishView.setVisibility(View.GONE);
        noDataView = ViewFactory.createInfoView(context, dataView.findViewById(R.id.data_view),
                0, R.string.mycleaner_no_data_clean);
        noDataView.setVisibility(View.GONE);

        listView.setAdapter(adapter);
        container.setContent(getString(R.string.mycleaner_memory_clean_text), dataView, 0);
        initContainer();
        container.addButtonRow(new String[]{getString(R.string.mycleaner_title)},
                new int[]{R.drawable.myphone_mybackup_clean},
                new View.OnClickListener[]{new CleanClickListener(this)});
    }

    private void initContainer() {
        container.setMenuVisibility(View.VISIBLE);
        container.setMenuIcon(R.drawable.common_lock);
        container.setMenuClickListener(new LockOpenClickListener(this));
        container.setBackClickListener(new FinishClickListener(this));
    }

    private void loadData() {
        ThreadUtils.execute(new AppListLoader(this));
    }

    final void loadProcessMap() {
        ThreadUtils.submit(new ProcessMapLoader(this));
    }

    /**
     * Sums memorySize over the adapter's selected apps and returns {count, total}. If fewer apps
     * are selected than appList holds, the message is shown as a short toast; if all are, it goes
     * into the finish view, which is made visible. For example 2 of 5 selected with sizes 30 and
     * 20 give a toast and {2, 50}. appList must be non-null here, and infoTextView must already be
     * set by initViews.
     */
    final long[] showCleanResult() {
        int count;
        long totalSize;
        Iterator iterator;
        count = adapter.getSelected().size();
        totalSize = 0L;
        iterator = adapter.getSelected().iterator();
        do {
            if (!iterator.hasNext())
                break;
            RunningAppInfo runningAppInfo = (RunningAppInfo) iterator.next();
            totalSize += runningAppInfo.memorySize;
        } while (true);

        String message = String.format(
                getString(R.string.mycleaner_memory_clean_finish_desc),
                new Object[]{
                        Integer.valueOf(adapter.getSelected().size()),
                        getString(R.string.mycleaner_clean_scaning_memory),
                        Formatter.formatFileSize(context, totalSize)
                });
        // 只清理了部分应用时仅提示结果，全部清理时显示完成页
        if (adapter.getSelected().size() != appList.size()) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        } else {
            finishView.setVisibility(View.VISIBLE);
            infoTextView.setText(message);
        }

        return (new long[]{
                count, totalSize
        });
    }

    final void refreshList() {
        // A null or empty appList hides the summary and shows noDataView; otherwise
        // updateDescription rewrites the summary.
        if (appList != null && appList.size() != 0) {
            updateDescription();
        } else {
            memoryDescView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    final void updateDescription() {
        // The total is kept in an int and narrowed on each step, so it equals the long sum only
        // while that sum fits in an int; unlike showCleanResult it covers every app in appList,
        // not only the selected ones.
        int i = 0;
        for (Iterator iterator = appList.iterator(); iterator.hasNext(); ) {
            RunningAppInfo runningAppInfo = (RunningAppInfo) iterator.next();
            i = (int) (i + runningAppInfo.memorySize);
        }

        memoryDescView.setVisibility(View.VISIBLE);
        memoryDescView.setText(String.format(
                getString(R.string.mycleaner_memory_clean_desc),
                new Object[]{
                        Integer.valueOf(appList.size()),
                        getString(R.string.mycleaner_clean_scaning_memory),
                        Formatter.formatFileSize(context, i)
                }));
    }

    /**
     * Inflates the framework info view, sets its title from a resource id and its body text, and
     * stores the body view in infoTextView, replacing any earlier one. The view is attached and
     * given margins only when the parent is a RelativeLayout; otherwise it is returned unattached.
     */
    public View createTextInfoView(Context pContext, View pParentView, int pTitleId, String pInfoText) {

        View infoView = LayoutInflater.from(pContext).inflate(R.layout.framework_viewfactory_info_view, null);
        TextView mInfoTitleView = (TextView) infoView.findViewById(R.id.framework_viewfactory_no_data_title);
        infoTextView = (TextView) infoView.findViewById(R.id.framework_viewfactory_no_data_textview);
        mInfoTitleView.setText(pTitleId);
        infoTextView.setText(pInfoText);

        if (pParentView != null && pParentView instanceof RelativeLayout) {
            ((RelativeLayout) pParentView).addView(infoView);
            // The params are copied after addView because the view was inflated with no root and
            // has no layout params until addView gives it defaults.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(infoView.getLayoutParams());
            lp.topMargin = pContext.getResources().getDimensionPixelSize(R.dimen.myphone_info_view_margin_top);
            lp.rightMargin = ScreenMetrics.dpToPx(pContext, 15f);
            lp.leftMargin = ScreenMetrics.dpToPx(pContext, 15f);

            // -1 is RelativeLayout.TRUE, so the view is pinned to the parent's top and centred
            // horizontally, with 15dp side margins.
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
            infoView.setLayoutParams(lp);
        }

        return infoView;
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list is reset from appList only when request 1 returns RESULT_OK and dataChanged has
        // been set.
        if (requestCode == 1 && resultCode == RESULT_OK && dataChanged) {
            adapter.setItems(appList);
            adapter.notifyDataSetChanged();
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initComponents();
        setContentView(container);
        initViews();
        loadData();
    }

    protected void onDestroy() {
        super.onDestroy();
        handler.removeMessages(1);
        handler.removeMessages(2);
        handler.removeMessages(3);
        handler.removeMessages(4);
    }
}
