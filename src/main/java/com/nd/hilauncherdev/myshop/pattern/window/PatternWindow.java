/*
 * Full-screen popup grid that merges installed patterns with pages of online patterns and lets the
 * user open them. show() toggles the window: when it is closed, it runs initialize, which binds
 * the download service, sizes the grid, resets cache and adapter, starts LoadPatternsTask and
 * registers receivers; when it is open, it plays the hide animation, whose end dismisses the popup
 * and unbinds the service. Loading runs in tasks handed to ThreadUtils.runInBackground. Those
 * tasks reach the views only through postMessage to WindowHandler, using code 1 for an online
 * page, 2 for the local list, 3 for no SD card and 4 for a network failure. PatternCache is the
 * shared state consulted to drop duplicate entries.
 */
package com.nd.hilauncherdev.myshop.pattern.window;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.nd.hilauncherdev.framework.RefreshCallback;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.kitset.Logger;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;
import com.nd.hilauncherdev.kitset.util.TelephoneUtil;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.kitset.util.ToastNotifier;
import com.nd.hilauncherdev.launcher.ConfigChangeListener;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.myshop.pattern.DownloadState;
import com.nd.hilauncherdev.myshop.pattern.PatternCache;
import com.nd.hilauncherdev.myshop.pattern.PatternInfo;
import com.nd.hilauncherdev.myshop.pattern.PatternLocation;
import com.nd.hilauncherdev.myshop.pattern.helper.PatternHelper;
import com.nd.hilauncherdev.myshop.pattern.online.OnlinePatternDetailActivity;
import com.nd.hilauncherdev.myshop.pattern.online.PageInfo;
import com.nd.hilauncherdev.myshop.pattern.online.PatternListListener;
import com.nd.hilauncherdev.myshop.pattern.online.PatternListResult;
import com.nd.hilauncherdev.myshop.pattern.online.PatternProtocolController;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServerService;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceClient;

import java.util.ArrayList;
import java.util.List;

public class PatternWindow implements View.OnClickListener, PopupWindow.OnDismissListener, RefreshCallback, ConfigChangeListener {

    /**
     * dismissArea is the clickable backdrop. statusContainer holds the init or error view, and
     * gridFrame is visible only in the LOADING state.
     */
    private ViewGroup dismissArea, gridContainer, statusContainer, gridFrame;

    private GridView gridView;

    /**
     * Package-visible so DismissAnimationListener can dismiss it at the end of the hide animation.
     */
    PopupWindow popupWindow;

    private Launcher launcher;

    /**
     * Replaced with a new adapter by initData on every show.
     */
    PatternListAdapter adapter;

    /**
     * Pixel size of the grid container, recomputed by updateGridSize.
     */
    private int gridWidth = 0, gridHeight = 0;

    private int itemWidth = 0, itemHeight = 0;

    // 是否可以dismiss
    boolean canDismiss = false;

    /**
     * Posted 350 ms after show starts the opening animation, so a backdrop tap during that time
     * cannot close the window.
     */
    private Runnable enableDismissRunnable = new ShowEnableRunnable(this);

    /**
     * Page to request next. initData sets it to 1, handlePageResult increments it, and setPageInfo
     * overwrites it with the server's index.
     */
    int pageIndex = 0;

    private int pageSize = 0;

    /**
     * Items per request. initData sets it to 6, the number of grid cells in either orientation.
     */
    int pageLimit = 0;

    /**
     * Total record count from PageInfo. loadNextPageIfAtEnd stops asking for pages once the last
     * visible index reaches totalCount - 1.
     */
    private int totalCount = 0;

    /**
     * 标志是否首次加载
     */
    boolean firstLoad = true;

    /**
     * Set when LoadPatternsTask has already appended the "more" entry to the local list.
     * clearLocalPatterns resets it.
     */
    boolean moreAdded = false;

    /**
     * 标志是否初始化
     */
    private boolean listInitialized = false;

    private PageInfo pageInfo;

    /**
     * 在线数据异步回调
     */
    PatternListListener pageListener;

    /**
     * 下载安装Service
     */
    private DownloadServiceClient serviceConnection;

    /**
     * WindowHandler calls the no-argument Handler constructor, so messages are handled on the
     * Looper of the thread that built this window.
     */
    private Handler handler = new WindowHandler(this);

    /**
     * 本地模块下载安装广播接收者
     */
    private PatternDownloadReceiver apkReceiver;

    private PackageEventReceiver packageReceiver;

    private Animation showAnimation, hideAnimation;

    /**
     * 标志动画是否在执行
     */
    boolean animating = false;

    /**
     * Only inflates the views. Data loading, service binding and receivers wait until show().
     */
    public PatternWindow(Launcher launcher) {
        this.launcher = launcher;
        initView(launcher);
    }

    /**
     * Landscape gives 2 rows by 3 columns and portrait gives 3 rows by 2 columns (see
     * getColumnCount), so either way six cells fit one page of 6.
     */
    private int getRowCount(boolean landscape) {
        int rowCount = 0;
        if (landscape) {
            rowCount = 2;
        } else {
            rowCount = 3;
        }
        return rowCount;
    }

    /**
     * 请求指定页的数据
     */
    private void requestPage(int pageIndex, int pageLimit) {
        // Always switches to the loading state first, unlike onRefresh.
        loadPageData(pageIndex, pageLimit, true);
    }

    /**
     * 加载模块数据
     */
    private void loadPageData(int pageIndex, int pageLimit, boolean showStatus) {
        // With showStatus false, the current view stays as it is while the page loads.
        if (showStatus) {
            setLoadState(PatternLoadState.LOADING);
        }
        ThreadUtils.runInBackground(new LoadPageTask(this, pageIndex, pageLimit));
    }

    /**
     * Builds the popup once: full-screen, with a transparent background, not focusable, and not
     * closed by outside touches. It therefore closes only through a backdrop tap or hide().
     */
    private void initView(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.mypattern_window, null);

        dismissArea = (ViewGroup) contentView.findViewById(R.id.window_dismiss_area);
        gridContainer = (ViewGroup) contentView.findViewById(R.id.window_grid_container);
        gridFrame = (ViewGroup) contentView.findViewById(R.id.window_grid_frame);
        statusContainer = (ViewGroup) contentView.findViewById(R.id.window_status_container);
        gridView = (GridView) contentView.findViewById(R.id.gridview_pattern);

        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        ColorDrawable dw = new ColorDrawable(0);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(false);
        popupWindow.setOnDismissListener(this);

        dismissArea.setOnClickListener(this);

        showAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_acn_in);
        showAnimation.setAnimationListener(new ShowAnimationListener(this));

        hideAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_acn_out);
        // When the hide animation ends, its listener dismisses the popup, which triggers
        // onDismiss.
        hideAnimation.setAnimationListener(new DismissAnimationListener(this));
    }

    /**
     * 打开本地模块
     */
    private void openLocalPattern(String packageName) {

        // Launches the installed pattern package through the intent PatternHelper builds for it.
        Intent intent = PatternHelper.getLaunchIntent(launcher, packageName);
        launcher.startActivitySafely(intent);
    }

    /**
     * 在线模块详情页面
     */
    private void openOnlineDetail(String resId, int type) {

        // Without a network, only a toast is shown and the detail page is not opened.
        if (!TelephoneUtil.isNetworkAvailable(launcher)) {
            ToastNotifier.showToastThrottled(launcher, R.string.settings_error_network_disconnected);
            return;
        }

        Intent intent = new Intent(launcher, OnlinePatternDetailActivity.class);
        intent.putExtra("resId", resId);
        intent.putExtra("type", type);
        launcher.startActivitySafely(intent);
    }

    /**
     * 更新下载安装进度和状态
     */
    void updatePatternState(String resId, DownloadState state, int progress) {

        // Only ONLINE entries are looked up, and an unknown resId is ignored. Otherwise the new
        // state and progress are stored on the cached object itself before the adapter redraws it.
        PatternInfo pi = PatternCache.getInstance().getOnlinePattern(resId);
        if (pi != null) {
            pi.state = state;
            pi.progress = progress;

            adapter.updateProgress(pi);
        }
    }

    private int getColumnCount(boolean landscape) {
        int columnCount = 0;
        if (landscape) {
            columnCount = 3;
        } else {
            columnCount = 2;
        }
        return columnCount;
    }

    /**
     * 从线上获取模块数据
     */
    final void loadPatternPage(int pageIndex, int pageLimit) {

        // 第一次判断sdcard和网络情况
        if (firstLoad) {
            // Storage and then network are checked only on a first load. When installed patterns
            // exist, LoadPatternsTask has already set firstLoad to false and both checks are
            // skipped.
            if (!TelephoneUtil.isExternalStorageMounted()) {
                // 无SD卡
                postEmptyMessage(3);
                return;
            } else if (!TelephoneUtil.isNetworkAvailable(launcher)) {
                // 网络异常
                postEmptyMessage(4);
                return;
            }
        }

        if (pageListener != null) {
            pageListener.onLoadFailed();
        }

        // 加载在线数据
        PatternListResult result = PatternProtocolController.getPatternList(launcher, pageIndex, pageLimit);

        // A failed first load shows the network error. Later results, failed or not, go to
        // handlePageResult, which passes on whatever items and page info they hold.
        if (firstLoad && result.isLoadFailed()) {
            postEmptyMessage(4);
        } else {
            handlePageResult(result);
        }
    }

    /**
     * 初始化数据
     */
    private void initialize() {
        // 绑定Service
        bindDownloadService();
        // 设置gridview宽高
        updateGridSize();
        // initData clears the LOCAL and UNKNOW cache entries before LoadPatternsTask rereads the
        // installed packages.
        initData();
        // 注册广播
        registerReceivers();
    }

    /**
     * 释放service等资源
     */
    private void releaseServices() {
        // 解绑Service
        unbindDownloadService();
    }

    /**
     * 注册广播
     */
    private void registerReceivers() {

        // Any exception is only logged, so show() still goes on.
        try {

            // apkReceiver also serves as the guard for packageReceiver, so both are registered
            // only once per window.
            if (apkReceiver == null) {
                apkReceiver = new PatternDownloadReceiver(this);
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("com.nd.android.pandahome.hd_APK_DOWNLOAD_STATE");
                launcher.registerReceiver(apkReceiver, intentFilter);

                packageReceiver = new PackageEventReceiver(this);
                IntentFilter filter = new IntentFilter();
                filter.addAction(Intent.ACTION_PACKAGE_ADDED);
                filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
                // Package added and removed broadcasts carry a package: data URI. Without this
                // scheme the filter would not match them.
                filter.addDataScheme("package");
                launcher.registerReceiver(packageReceiver, filter);
            }

        } catch (Exception e) {
            Logger.errorWithThrowable("PatternWindow", "Register receiver exception-->", e);
        }

    }

    /**
     * 更新grid的宽高等参数
     */
    private void updateGridSize() {

        if (gridView != null) {
            // Each cell is 200dp square, converted to pixels.
            itemWidth = ScreenMetrics.dipToPx(launcher, 200f);
            itemHeight = ScreenMetrics.dipToPx(launcher, 200f);

            boolean landscape = ScreenMetrics.isLandscape(launcher);
            int columns = getColumnCount(landscape);
            int rows = getRowCount(landscape);

            gridView.setNumColumns(columns);

            gridWidth = columns * itemWidth;
            // Portrait example: 2 columns × 200dp gives 400dp wide, and 3 rows × 200dp + 50dp
            // gives 650dp high, each converted to pixels.
            gridHeight = rows * itemHeight + ScreenMetrics.dipToPx(launcher, 50f);

            // 修改grid容器的宽高

            RelativeLayout.LayoutParams gridLayoutParams = (RelativeLayout.LayoutParams) gridContainer
                    .getLayoutParams();
            gridLayoutParams.width = gridWidth;
            gridLayoutParams.height = gridHeight;
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        pageIndex = 1;
        pageLimit = 6;

        adapter = new PatternListAdapter(this);

        //clear以前的缓存，重新去文件读取
        clearLocalPatterns();

        loadFirstPage();
    }

    /**
     * Drops LOCAL and UNKNOW entries, including any "more" entry, which containsMorePattern looks
     * for under UNKNOW, while ONLINE entries stay. Resetting moreAdded lets the "more" entry be
     * added again.
     */
    private void clearLocalPatterns() {
        PatternCache.getInstance().removePatterns(PatternLocation.LOCAL, null);
        PatternCache.getInstance().removePatterns(PatternLocation.UNKNOW, null);
        moreAdded = false;
    }

    /**
     * 加载第一页数据
     */
    private void loadFirstPage() {
        // LoadPatternsTask later sets this from whether any installed pattern was found.
        firstLoad = true;

        // 先设置默认状态
        setLoadState(PatternLoadState.INITIALIZE);

        ThreadUtils.runInBackground(new LoadPatternsTask(this));

    }

    /**
     * Returns null when PatternHelper gives no package list. Otherwise it returns one PatternInfo
     * per package, in the same order, in a mutable list that LoadPatternsTask appends to.
     */
    final List readStoredPatterns() {

        List<String> packages = PatternHelper.getPatternPackages(launcher);
        if (packages != null) {
            List<PatternInfo> ps = new ArrayList<PatternInfo>();
            for (int i = 0; i < packages.size(); i++) {
                String packageName = packages.get(i);
                PatternInfo pi = PatternHelper.loadPatternFromPackage(launcher, packageName);
                ps.add(pi);
            }

            return ps;
        }

        return null;

    }

    /**
     * Binds at most once per show. Since unbindDownloadService clears the field on dismiss, the
     * next show binds again, and BIND_AUTO_CREATE creates the service if needed.
     */
    private void bindDownloadService() {
        try {
            if (serviceConnection == null) {
                serviceConnection = new DownloadServiceClient(launcher);

                Intent intent = new Intent(launcher, DownloadServerService.class);
                launcher.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            }
        } catch (Exception e) {
            Logger.errorWithThrowable("PatternWindow", "BindServices exception-->", e);
        }
    }

    private void unbindDownloadService() {
        try {
            if (serviceConnection != null) {
                launcher.unbindService(serviceConnection);
                serviceConnection = null;
            }
        } catch (Exception e) {
            Logger.errorWithThrowable("PatternWindow", "UnbindServices exception-->", e);
        }
    }

    /**
     * 过滤掉与本地或线上缓存重复的模块
     */
    protected List filterPatterns(List list) {
        // Example: for input [A, B, C], where A is cached as LOCAL and B as ONLINE, A is also
        // removed from the input list, B is skipped, and the new list returned is [C]. A null
        // input returns null.
        if (list != null) {

            List<PatternInfo> patternsWithFilter = new ArrayList<PatternInfo>();

            for (int i = 0; i < list.size(); i++) {
                PatternInfo pattern = (PatternInfo) list.get(i);
                // 过滤掉重复的本地模块
                if (PatternCache.getInstance().containsPattern(pattern.packageName, PatternLocation.LOCAL, null)) {
                    list.remove(pattern);
                    // 移除后下一个元素前移到当前位置
                    i--;
                    // 重复的线上模块，不加入结果
                } else if (PatternCache.getInstance().containsPattern(pattern.packageName, PatternLocation.ONLINE, null)) {
                } else {
                    String type = pattern.resId;

                    patternsWithFilter.add(pattern);
                }
            }

            return patternsWithFilter;
        }

        return null;
    }

    /**
     * Toggles the window: when it is closed, this initializes and opens it; when it is open, this
     * hides it.
     */
    public void show() {

        if (popupWindow != null) {
            // During either animation the popup is still showing, and hide() ignores the call, so
            // a call in that time does nothing.
            if (popupWindow.isShowing() || animating) {
                hide();
            } else {
                popupWindow.dismiss();
                initialize();
                popupWindow.showAtLocation(launcher.dragLayer, Gravity.CENTER, 0, 0);

                dismissArea.startAnimation(showAnimation);

                // Removing any pending runnable first keeps a single delayed enable.
                handler.removeCallbacks(enableDismissRunnable);
                handler.postDelayed(enableDismissRunnable, 350);
            }
        }
    }

    protected void postEmptyMessage(int what) {
        postMessage(what, null);
    }

    /**
     * The background tasks reach the views only through this method.
     */
    protected void postMessage(int what, Object object) {
        handler.obtainMessage(what, object).sendToTarget();
    }

    /**
     * Rotation changes the row and column counts, so the grid is resized.
     */
    @Override
    public void onConfigChanged(Configuration newConfig) {
        updateGridSize();
    }

    /**
     * The window is passed as callback to the network error view in showNetworkError. A refresh
     * reloads the current pageIndex without switching to the loading state.
     */
    @Override
    public void onRefresh(View view) {
        ToastNotifier.showToastThrottled(launcher, R.string.settings_info_loading_please_wait);

        loadPageData(pageIndex, pageLimit, false);
    }

    /**
     * Example: with 6 adapter items and totalCount 20, the last index is 5. If the last visible
     * index is 5, which is below 19, page pageIndex + 1 is requested.
     */
    public void loadNextPageIfAtEnd(AbsListView view, int scrollState) {

        if (this.adapter != null) {
            int totalItemCount = adapter.getCount();
            int last = totalItemCount - 1;

            int lastVisible = adapter.getLastVisibleIndex();
            if (lastVisible == last && lastVisible < this.totalCount - 1) {
                // Clearing firstLoad skips the storage and network checks, and a failed request no
                // longer shows the network error.
                this.firstLoad = false;
                requestPage(this.pageIndex + 1, pageLimit);
            }
        }
    }

    /**
     * Only LOADING shows gridFrame, and SUEECSS shows the grid alone. The other four states
     * rebuild statusContainer and hide both grid and frame.
     */
    protected void setLoadState(PatternLoadState state) {
        switch (state) {
            case SUEECSS:
                showContent();
                break;

            case INITIALIZE:
                showInitView();
                break;

            case LOADING:
                showLoading();
                break;

            case NETWORK_FAILURE:
                showNetworkError();
                break;

            case RESULT_EMPTY:
                showEmptyResult();
                break;

            case NO_SDCARD:
                showNoSdcard();
                break;
        }
    }

    public void onPatternClicked(PatternInfo pi) {
        if (pi != null) {

            // UNKNOW entries other than the "more" entry only show the network toast, and the
            // "more" entry itself does nothing here. For an ONLINE entry from APK_BASE, the detail
            // page gets type 1.
            switch (pi.type) {
                case UNKNOW:
                    // “更多模块”
                    if (!"hd_pattern_more".equals(pi.resId)) {
                        ToastNotifier.showToastThrottled(launcher, R.string.settings_error_network_disconnected);
                    }
                    break;
                case LOCAL:
                    // 打开应用
                    openLocalPattern(pi.packageName);
                    break;
                case ONLINE:
                    // 打开在线模块详情
                    openOnlineDetail(pi.resId, pi.source.sourceCode);
                    break;
                default:
                    break;

            }
        }
    }

    /**
     * Needs a non-null pageInfo. onPatternsLoaded substitutes an empty PageInfo when none arrived.
     */
    protected void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
        this.pageSize = this.pageInfo.getPageNum();
        this.pageIndex = this.pageInfo.getPageIndex();
        this.totalCount = pageInfo.getRecordNum();
    }

    /**
     * 处理在线数据的加载结果
     */
    protected void handlePageResult(PatternListResult result) {
        List<PatternInfo> items = null;
        PageInfo info = null;

        // This runs on the loading thread. A null result posts null items and info, which
        // onPatternsLoaded replaces with empty ones.
        if (result != null) {
            info = result.getPageInfo();
            items = result.getItems();

            // Incremented before the message is handled, and setPageInfo then overwrites it with
            // the server's page index.
            pageIndex++;
        }

        // 加载完成
        postMessage(1, new Object[]{items, info});
    }

    /**
     * 在线数据加载完成后更新列表
     */
    protected void onPatternsLoaded(List items, PageInfo pageInfo) {
        // Order: substitute empties, store page info, filter duplicates, append "more" if missing,
        // then hand the items to the adapter.
        if (items == null) {
            items = new ArrayList();
        }

        if (pageInfo == null) {
            pageInfo = new PageInfo();
        }

        setPageInfo(pageInfo);

        // Filtering runs after setPageInfo, so totalCount is the server's count, not the size of
        // the filtered list.
        items = filterPatterns(items);

        // Appended only when LoadPatternsTask added no "more" entry and the cache holds none.
        if (!moreAdded && !PatternCache.getInstance().containsMorePattern()) {
            items.add(PatternHelper.createMorePattern());
        }

        if (items != null) {
            adapter.addPatterns(items);

            // Runs on the first online batch of this window only, because listInitialized is never
            // reset.
            if (!listInitialized) {
                adapter.markDownloaded();

                listInitialized = true;
            }

            // The grid gets an adapter only if it has none, whichever of the local or online batch
            // arrives first.
            if (gridView.getAdapter() == null) {
                gridView.setAdapter(adapter);
            }
        }
    }

    /**
     * Receives the local list from message 2. A null or empty list changes nothing.
     */
    protected void appendPatterns(List items) {
        if (items != null && items.size() > 0) {
            adapter.addPatterns(items);
            if (gridView.getAdapter() == null) {
                gridView.setAdapter(adapter);
            }
        }
    }

    public boolean isShowing() {
        return popupWindow != null ? popupWindow.isShowing() : false;
    }

    public void hide() {

        // Does nothing when the popup is closed or an animation is running. Clearing canDismiss
        // makes the next show wait its 350 ms again.
        if (popupWindow.isShowing() && !animating) {
            dismissArea.startAnimation(hideAnimation);

            canDismiss = false;
        }
    }

    public GridView getGridView() {
        return gridView;
    }

    public int[] getItemSize() {

        int width = ScreenMetrics.dipToPx(launcher, 200f);
        // Height keeps an 80:128 ratio to the width. For example, a width of 300 px gives 300 × 80
        // / 128 = 187.5, cut to 187.
        int height = (int) (width * 80.0f / 128.0f);
        return new int[]{width, height};
    }

    public Context getContext() {
        return launcher;
    }

    /**
     * Each error view replaces statusContainer's children and hides grid and frame, differing only
     * in the code passed to ViewFactory.
     */
    protected void showInitView() {
        statusContainer.removeAllViews();
        ViewFactory.createErrorView(launcher, statusContainer, 1);
        statusContainer.setVisibility(View.VISIBLE);
        gridView.setVisibility(View.INVISIBLE);
        gridFrame.setVisibility(View.INVISIBLE);
    }

    protected void showLoading() {
        statusContainer.setVisibility(View.INVISIBLE);
        gridView.setVisibility(View.VISIBLE);
        gridFrame.setVisibility(View.VISIBLE);
    }

    protected void showContent() {
        statusContainer.setVisibility(View.INVISIBLE);
        gridView.setVisibility(View.VISIBLE);
        gridFrame.setVisibility(View.INVISIBLE);
    }

    protected void showNetworkError() {
        statusContainer.removeAllViews();
        // Passing this as callback makes the view's refresh call onRefresh.
        ViewFactory.createNetworkErrorView(launcher, statusContainer, this);
        statusContainer.setVisibility(View.VISIBLE);
        gridView.setVisibility(View.INVISIBLE);
        gridFrame.setVisibility(View.INVISIBLE);
    }

    protected void showNoSdcard() {
        statusContainer.removeAllViews();
        ViewFactory.createErrorView(launcher, statusContainer, 7);
        statusContainer.setVisibility(View.VISIBLE);
        gridView.setVisibility(View.INVISIBLE);
        gridFrame.setVisibility(View.INVISIBLE);
    }

    protected void showEmptyResult() {
        statusContainer.removeAllViews();
        ViewFactory.createErrorView(launcher, statusContainer, 6);
        statusContainer.setVisibility(View.VISIBLE);
        gridView.setVisibility(View.INVISIBLE);
        gridFrame.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        // After the delay, a backdrop tap calls show(), which hides the window because it is
        // showing.
        if (v == dismissArea && canDismiss) {
            show();
        }
    }

    /**
     * Also reached at the end of the hide animation, so every close unbinds the download service.
     */
    @Override
    public void onDismiss() {
        releaseServices();
    }

}
