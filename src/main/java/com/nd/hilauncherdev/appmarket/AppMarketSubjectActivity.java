/*
 * One-key install screen that shows a subject web page above a two-tab list of apps. onCreate
 * builds the views and listeners, registers the download-state receiver and connects
 * DownloadServiceClient, but loads no data itself. loadData loads the page and starts on tab 0.
 * Each tab has its own cached list, editorApps or primeApps; switchTab copies the chosen one into
 * displayApps, which the adapter shows, and starts a load task when that cache is empty.
 * Download-state broadcasts update the matching displayed items and then trigger a refresh.
 */
package com.nd.hilauncherdev.appmarket;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 一键装机: 上方是专题网页, 下方两个标签 (0 编辑推荐, 1 精品推荐) 的应用列表.
 * 连上下载服务后才载入数据, 列表中的应用可单个或全部下载.
 */
public class AppMarketSubjectActivity extends Activity {

    /**
     * A format string with the one-key type as its only %d argument; loadData fills it in.
     */
    private static final String SUBJECT_URL = "http://appstore.example/soft/phone/onekey.aspx?mt=4&act=%d";

    Context context;

    /**
     * Read from the one_key_type extra, defaulting to 1. It is passed to AppMarketUtils and into
     * SUBJECT_URL.
     */
    int oneKeyType;

    AppMarketUtils dataManager;

    DownloadServiceClient downloadManager;

    /**
     * Created during field initialisation on the main thread, so anything posted to it runs on the
     * UI thread.
     */
    final Handler handler = new Handler();

    View mainView;

    WebView webView;

    ListView listView;

    /** 列表视图, 刷新时重绘 */
    View gridView;

    View loadingView;

    private View failView;

    View banner;

    View tipView;

    private TextView[] tabs;

    SubjectAdapter adapter;

    /** 与 adapter 为同一个列表适配器 */
    SubjectAdapter listAdapter;

    /**
     * Per-tab cache. switchTab never writes to it; when it is empty, switchTab starts the matching
     * load task instead.
     */
    final List editorApps = new ArrayList();

    final List primeApps = new ArrayList();

    /**
     * The list the adapter shows. The receiver, the install-all dialog count and confirmClearAll
     * all read this same instance.
     */
    final List displayApps = new ArrayList();

    /** 列表中正在显示的应用 */
    List<AppMarketItem> items = displayApps;

    /**
     * -1 means no tab is selected, so the same-tab check never skips the switchTab(0) call in
     * loadData.
     */
    int currentTab = -1;

    long loadStartTime = 0;

    /**
     * Stays set while a page or list load is in flight; updateLoadState does nothing until it is
     * cleared.
     */
    boolean loading = false;

    boolean loadFailed = false;

    boolean initFailed = false;

    boolean linkEnabled = false;

    boolean scrolling = false;

    /** 界面不在前台时为 true, 此时不加载图标 */
    boolean resumed = false;

    private final BroadcastReceiver downloadStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            String identification = intent.getStringExtra("identification");
            // Items are matched by identification, and every matching item is updated, not just
            // the first one.
            for (int i = 0; i < displayApps.size(); i++) {
                AppMarketItem item = (AppMarketItem) displayApps.get(i);
                if (item.getIdentification().equals(identification)) {
                    // A missing state extra reads as 6 (not downloaded). State 0 updates the
                    // progress in place. Any other state re-derives the item's state from
                    // installed packages and files on the device.
                    int state = intent.getIntExtra("state", 6);
                    if (state == 0) {
                        item.setState(0);
                        item.setProgress(intent.getIntExtra("progress", 0));
                    } else {
                        refreshItemState(item);
                    }
                }
            }
            // Runs even when no item matched. onReceive runs on the main thread here, so the
            // refresh runs synchronously instead of being posted.
            new PostRefreshRunnable(AppMarketSubjectActivity.this).run();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.app_market_subject_activity);
        context = this;
        oneKeyType = getIntent().getIntExtra("one_key_type", 1);
        dataManager = new AppMarketUtils(this, oneKeyType);

        mainView = findViewById(R.id.app_market_subject_main);
        webView = (WebView) findViewById(R.id.app_market_subject_web);
        webView.getSettings().setJavaScriptEnabled(true);
        // The page does not fetch images over the network while this setting is on.
        webView.getSettings().setBlockNetworkImage(true);
        webView.setWebViewClient(new SubjectWebViewClient(this));
        listView = (ListView) findViewById(R.id.app_market_subject_list);
        // gridView and listView refer to the same ListView.
        gridView = listView;
        loadingView = findViewById(R.id.app_market_subject_loading);
        failView = findViewById(R.id.app_market_subject_fail);
        banner = findViewById(R.id.app_market_subject_banner);
        // Once the tip has been closed, the flag stored in the silent_install preferences keeps
        // the banner hidden.
        if (getSharedPreferences("silent_install", MODE_PRIVATE).getBoolean("tip_closed", false))
            banner.setVisibility(View.GONE);
        tipView = findViewById(R.id.app_market_subject_tab_tip);
        tabs = new TextView[] { (TextView) findViewById(R.id.app_market_subject_tab_zero),
                (TextView) findViewById(R.id.app_market_subject_tab_one) };

        adapter = new SubjectAdapter(this);
        listAdapter = adapter;
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SubjectItemClickListener(this));
        listView.setOnScrollListener(new SubjectScrollListener(this));

        findViewById(R.id.app_market_subject_back).setOnClickListener(new FinishActivityListener(this));
        findViewById(R.id.app_market_subject_download_manager).setOnClickListener(new OpenDownloadManagerListener(this));
        findViewById(R.id.app_market_subject_banner_close).setOnClickListener(new CloseBannerListener(this));
        findViewById(R.id.app_market_subject_assistant).setOnClickListener(new LaunchPandaSpaceListener(this));
        findViewById(R.id.app_market_subject_install_all).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The confirmation text is formatted with the number of apps shown in the current
                // tab.
                ViewFactory.createConfirmDialog(context, getString(R.string.app_market_onekey_install_all_btn_text),
                        String.format(getString(R.string.app_market_onekey_install_all_confirm_text), displayApps.size()),
                        new ConfirmDialogListener(AppMarketSubjectActivity.this),
                        new DismissDialogListener(AppMarketSubjectActivity.this)).show();
            }
        });
        tabs[0].setOnClickListener(new TabZeroClickListener(this));
        tabs[1].setOnClickListener(new TabOneClickListener(this));

        // Registered here and unregistered in onDestroy; the two calls must stay paired.
        registerReceiver(downloadStateReceiver, new IntentFilter("com.nd.android.pandahome.hd_APK_DOWNLOAD_STATE"));
        AppMarketUtils.runInBackground(new InstallCheckRunnable(this));

        // The loading view stays visible until the service connects and the data arrives.
        loading = true;
        loadingView.setVisibility(View.VISIBLE);
        downloadManager = new DownloadServiceClient(this);
        // The callback receives this activity; no data loading starts in onCreate.
        downloadManager.connect(new SubjectDownloadCallback(this));
    }

    /** 下载服务连上后载入专题页与第一个标签的列表 */
    final void loadData() {
        // Resets both failure flags, so a retry can hide the fail view again.
        initFailed = false;
        loadFailed = false;
        loading = true;
        webView.loadUrl(String.format(SUBJECT_URL, oneKeyType));
        // Makes the following switchTab(0) run even when tab 0 was already current, which reloads
        // its list into displayApps.
        currentTab = -1;
        switchTab(0);
    }

    final void switchTab(int tab) {
        // Selecting the tab that is already current does nothing.
        if (tab == currentTab)
            return;
        currentTab = tab;
        selectTab(tab);
        // Any value other than 0 selects primeApps.
        List source = tab == 0 ? editorApps : primeApps;
        // displayApps gets a copy of the cache, so the adapter list and the cache stay separate
        // lists. For example, an empty editorApps leaves displayApps empty, notifies the adapter
        // and starts SubjectListLoadTask with "editor".
        displayApps.clear();
        displayApps.addAll(source);
        listAdapter.notifyDataSetChanged();
        if (source.isEmpty()) {
            loading = true;
            if (tab == 0)
                new SubjectListLoadTask(this).execute("editor");
            else
                new PrimeRecommendTask(this).execute("prime");
        } else {
            // Cached data only needs its states checked again against the device.
            onListUpdated();
        }
    }

    final void selectTab(int tab) {
        for (int i = 0; i < tabs.length; i++)
            tabs[i].setSelected(i == tab);
    }

    /** 专题页载入完成 */
    final void showContent() {
        loadingView.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        linkEnabled = true;
    }

    final void updateLoadState() {
        // While a load is running, the loading view stays up and the fail view is left as it is.
        if (loading)
            return;
        loadingView.setVisibility(View.GONE);
        // Either failure flag is enough to show the fail view.
        failView.setVisibility(loadFailed || initFailed ? View.VISIBLE : View.GONE);
    }

    final void onListUpdated() {
        // Re-derives each shown item's state from installed packages and downloaded files before
        // the list is redrawn.
        for (int i = 0; i < displayApps.size(); i++)
            refreshItemState((AppMarketItem) displayApps.get(i));
        listAdapter.notifyDataSetChanged();
    }

    final void refreshItemState(AppMarketItem item) {
        AppMarketUtils.refreshItemStatus(context, item);
    }

    /** 一键安装: 下载列表中全部未下载的应用 */
    final void confirmClearAll() {
        for (int i = 0; i < displayApps.size(); i++) {
            AppMarketItem item = (AppMarketItem) displayApps.get(i);
            // Only states 2 and 6 (not downloaded) start downloads. Items that are downloading,
            // paused, downloaded or installed are skipped. startDownload sets state 0, so a second
            // tap does not start the same app again.
            if (item.getState() == 2 || item.getState() == 6)
                AppMarketUtils.startDownload(context, item);
        }
        listAdapter.notifyDataSetChanged();
    }

    /** 没有装手机助手时提示下载它 */
    final void showDownloadBar() {
        ViewFactory.createConfirmDialog(context, getString(R.string.app_market_prompt),
                getString(R.string.app_market_download_assistant_tip),
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        // The dialog is closed before the background download is queued.
                        dialog.dismiss();
                        AppMarketUtils.runInBackground(new DownloadAssistantRunnable(AppMarketSubjectActivity.this));
                    }
                }, new DismissDialogListener(this)).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = false;
        // Apps may have been installed or downloaded while the screen was away, so item states are
        // refreshed when it returns.
        onListUpdated();
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = true;
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(downloadStateReceiver);
        // Releases the service connection made in onCreate.
        downloadManager.unbind();
        // Clears the shared static icon cache, which affects every user of AppMarketUtils, not
        // just this screen.
        AppMarketUtils.clearCache();
        super.onDestroy();
    }
}
