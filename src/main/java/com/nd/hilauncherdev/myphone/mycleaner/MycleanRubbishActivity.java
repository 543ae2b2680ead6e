/*
 * Runs the junk scan behind a screen with cache, system and left tabs. onCreate builds a
 * JunkScanner given RubbishHandler, lays out the three pages, and loadData hands a scan, a size
 * calculation and a result refresher to ThreadUtils.execute. The scanner's lists (logFiles,
 * tmpFiles, emptyDirs, leftoverApps) and package-private fields such as appCacheItems, totalSize,
 * completed and the views are shared with the handler, runnables and listeners, which can call the
 * update*Desc methods to refresh each tab's summary. Each tab's footer has one clean button with
 * its own listener, and onDestroy drops queued messages and cancels an unfinished scan.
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
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.basecontent.HiActivity;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.framework.view.commonview.FooterView;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.myphone.framework.MyphoneTabContainer;
import com.nd.hilauncherdev.myphone.mycleaner.adapter.CacheAdapter;
import com.nd.hilauncherdev.myphone.mycleaner.adapter.CleanItemAdapter;
import com.nd.hilauncherdev.myphone.mycleaner.cache.AppCacheInfo;
import com.nd.hilauncherdev.myphone.mycleaner.cache.AppLeftItem;
import com.nd.hilauncherdev.myphone.mycleaner.cache.JunkScanner;
import com.nd.hilauncherdev.myphone.mycleaner.view.SystemCleanView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 系统垃圾清理
 */
public class MycleanRubbishActivity extends HiActivity {

    Handler handler = new RubbishHandler(MycleanRubbishActivity.this);

    Context context;
    private MyphoneTabContainer tabContainer;
    JunkScanner scanner;

    ListView cacheListView;
    View cacheErrorView;
    View loadingView;
    private FooterView cacheFooter;
    TextView cacheDescView;
    View cacheNoDataView;
    List appCacheItems = new ArrayList();
    CacheAdapter cacheAdapter;

    private ListView leftListView;
    private FooterView leftFooter;
    private View sdLeftNoDataView;
    private TextView leftDescView;
    private long leftSize;
    View leftErrorView;

    TextView systemDescView;
    private FooterView systemFooter;
    SystemCleanView systemCleanView;

    ProgressDialog progressDialog;
    boolean loaded = false;
    boolean completed = false;
    private String foundFormat;
    private String notFoundFormat;
    String finishText;
    long totalSize;
    CleanItemAdapter cleanItemAdapter;
    long[] statsBuffer = new long[4];
    boolean isLeftTab;
    long pendingSize = 0;
    int counter = 0;
    boolean ready = false;

    private void initComponents() {
        // requestWindowFeature is called here, before onCreate calls setContentView, because
        // Android rejects window features requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        context = this;
        // The scanner is built with handler, whose queued messages onDestroy removes; progress
        // reporting is switched on before loadData starts any scan.
        scanner = new JunkScanner(context, handler);
        scanner.setReportProgress(true);
        tabContainer = new MyphoneTabContainer(this);
        cacheAdapter = new CacheAdapter(context);
        cleanItemAdapter = new CleanItemAdapter(context);
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(getString(R.string.mycleaner_data_clean_loadding));
        progressDialog.setCancelable(false);
        // foundFormat is used by all three update*Desc methods with a count and a formatted size,
        // notFoundFormat only by updateSystemDesc.
        foundFormat = getString(R.string.mycleaner_system_found_text);
        notFoundFormat = getString(R.string.mycleaner_system_nofound_text);
        finishText = getString(R.string.mycleaner_system_clean_finish);

    }

    /**
     * cacheAdapter and cleanItemAdapter are created in initComponents, so that method must run
     * before this one.
     */
    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(MycleanRubbishActivity.this);

        View cacheView = inflater.inflate(R.layout.mycleaner_rubbish_data_view, null);
        cacheListView = (ListView) cacheView.findViewById(R.id.list_view);
        cacheListView.setAdapter(cacheAdapter);
        cacheDescView = (TextView) cacheView.findViewById(R.id.scan_desc);
        loadingView = cacheView.findViewById(R.id.loading_view);
        cacheErrorView = ViewFactory.createErrorView(context,
                cacheView.findViewById(R.id.data_view), 1);
        cacheFooter = (FooterView) cacheView.findViewById(R.id.down_layout);
        cacheNoDataView = ViewFactory.createInfoView(context,
                cacheView.findViewById(R.id.data_view),
                R.string.storage_no_cache_data_text_title,
                R.string.storage_no_cache_data_text);
        cacheNoDataView.setVisibility(View.GONE);

        View systemView = inflater.inflate(R.layout.mycleaner_system_data_view, null);
        systemCleanView = (SystemCleanView) systemView.findViewById(R.id.data_view);
        systemDescView = (TextView) systemView.findViewById(R.id.scan_desc);
        systemFooter = (FooterView) systemView.findViewById(R.id.down_layout);

        View leftView = inflater.inflate(R.layout.mycleaner_rubbish_data_view, null);
        leftListView = (ListView) leftView.findViewById(R.id.list_view);
        leftListView.setAdapter(cleanItemAdapter);
        leftDescView = (TextView) leftView.findViewById(R.id.scan_desc);
        leftFooter = (FooterView) leftView.findViewById(R.id.down_layout);
        leftErrorView = ViewFactory.createErrorView(context,
                leftView.findViewById(R.id.data_view), 1);
        sdLeftNoDataView = ViewFactory.createInfoView(context,
                leftView.findViewById(R.id.data_view), 0,
                R.string.mycleaner_sdleft_no_data);
        sdLeftNoDataView.setVisibility(View.GONE);

        // Pages and tab titles are matched by index: 0 is cache, 1 is system and 2 is left, the
        // index onCreate selects when is_left_tab is set.
        tabContainer.setPagerContent(null,
                getString(R.string.mycleaner_rubbish_clean_text),
                new View[]{cacheView, systemView, leftView},
                new String[]{getString(R.string.mycleaner_cache_tab),
                        getString(R.string.mycleaner_system_tab),
                        getString(R.string.mycleaner_left_tab)
                });

        cacheFooter.setSingleButton(getString(R.string.mycleaner_title),
                R.drawable.myphone_mybackup_clean,
                new RubbishCleanListener(this));
        systemFooter.setSingleButton(getString(R.string.mycleaner_title),
                R.drawable.myphone_mybackup_clean,
                new RubbishCheckListener(this));
        leftFooter.setSingleButton(getString(R.string.mycleaner_title),
                R.drawable.myphone_mybackup_clean,
                new AppCleanListener(this));
    }

    /**
     * The three tasks are handed to ThreadUtils.execute in this order; initLeftTab also reads the
     * is_left_tab extra, which onCreate checks right after this returns.
     */
    private void loadData() {
        startScan();
        initLeftTab();
        startResultRefresh();
    }

    private void startScan() {
        ThreadUtils.execute(new ScanStartRunnable(this));
    }

    private void initLeftTab() {
        isLeftTab = getIntent().getBooleanExtra("is_left_tab", false);
        ThreadUtils.execute(new SizeCalcRunnable(this));
    }

    private void startResultRefresh() {
        ThreadUtils.execute(new ResultRefreshRunnable(this));
    }

    final void updateSystemDesc() {
        // Counts every system item found: with 3 log files, 2 temp files and no empty dirs the
        // text uses foundFormat with 5 and totalSize formatted; with none at all it uses
        // notFoundFormat and ignores totalSize.
        int i = scanner.logFiles.size() + scanner.tmpFiles.size() + scanner.emptyDirs.size();
        systemDescView.setText(i == 0 ? notFoundFormat : String.format(foundFormat, new Object[]{
                Integer.valueOf(i), Formatter.formatFileSize(context, totalSize)
        }));
    }

    final void updateCacheDesc() {
        // An empty cache list hides the summary; otherwise it shows the item count and the summed
        // AppCacheInfo sizes, so two apps of 1000 and 500 bytes give count 2 and a size of 1500
        // bytes.
        if (appCacheItems.size() != 0) {
            long cacheSize = 0L;
            Iterator iterator;
            for (iterator = appCacheItems.iterator(); iterator.hasNext(); ) {
                cacheSize += ((AppCacheInfo) iterator.next()).size;
            }

            cacheDescView.setVisibility(View.VISIBLE);
            cacheDescView.setText(String.format(foundFormat, new Object[]{
                    Integer.valueOf(appCacheItems.size()), Formatter.formatFileSize(context, cacheSize)
            }));
        } else {
            cacheDescView.setVisibility(View.GONE);
        }
    }

    final void updateLeftDesc() {
        // leftSize is reset and re-summed on each call and kept in the field, so
        // sendSdLeftBroadcast sends the total from the latest updateLeftDesc.
        leftSize = 0L;
        if (scanner.leftoverApps.size() != 0) {
            for (Iterator iterator = scanner.leftoverApps.iterator(); iterator.hasNext(); ) {
                AppLeftItem appLeftItem = (AppLeftItem) iterator.next();
                leftSize += appLeftItem.totalSize;
            }

            leftDescView.setVisibility(View.VISIBLE);
            leftDescView.setText(String.format(foundFormat, new Object[]{
                    Integer.valueOf(scanner.leftoverApps.size()), Formatter.formatFileSize(context, leftSize)
            }));
            return;
        }
        // With no leftovers the summary is hidden and the left tab's no-data view is shown.
        leftDescView.setVisibility(View.GONE);
        sdLeftNoDataView.setVisibility(View.VISIBLE);
    }

    final void sendSdLeftBroadcast() {
        Intent intent = new Intent("com.nd.hilauncherdev.myphone.mycleaner.SDLEFT_CLEAN");
        // The extra is a two-element long array: the leftover item count, then their total size.
        intent.putExtra("sd_left_data", new long[]{scanner.leftoverApps.size(), leftSize});
        sendBroadcast(intent);
    }

    final void startDelete() {
        ThreadUtils.execute(new DeleteSelectedRunnable(this));
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initComponents();
        setContentView(tabContainer);
        tabContainer.setBackClickListener(new RubbishCloseListener(this));
        initViews();
        loadData();
        // isLeftTab is set only by initLeftTab inside loadData, so this check must follow it;
        // index 2 opens the left tab on both the tab bar and the pager.
        if (isLeftTab) {
            tabContainer.getTabs().setCurrentTab(2);
            tabContainer.getPager().setInitialPage(2);
        }
    }

    protected void onDestroy() {
        super.onDestroy();
        // Removes the message codes that may still be queued on handler so none is handled after
        // the activity is gone; a scan that has not completed is cancelled, while a completed one
        // is left alone.
        handler.removeMessages(100);
        handler.removeMessages(2);
        handler.removeMessages(3);
        handler.removeMessages(4);
        handler.removeMessages(5);
        handler.removeMessages(6);
        handler.removeMessages(7);
        if (!completed) {
            scanner.setCancelled(true);
        }
    }
}
