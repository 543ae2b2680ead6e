/*
 * Screen that shows one online theme's details and lets the user download, preview or delete it.
 * Creation binds the download service and finds the views. It then either reuses a ThemeDetail
 * kept across a configuration change, or reads the theme id and place id from the intent and loads
 * the detail on a background thread. Results come back through DetailHandler, which fills the
 * text, rating and preview gallery. The header button and delete icon follow the DownloadState of
 * the matching ThemeItem in ThemeCache, which download tasks and resume checks update before each
 * re-render. Receivers and the service binding are released in onDestroy.
 */
package com.nd.hilauncherdev.myshop.theme.online.detail;

import com.nd.android.pandahome.hd.R;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.basecontent.HiActivity;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.framework.view.BlockingProgressDialog;
import com.nd.hilauncherdev.framework.view.SlideOnePageGallery;
import com.nd.hilauncherdev.kitset.Logger;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.myshop.theme.DownloadState;
import com.nd.hilauncherdev.myshop.theme.ThemeCache;
import com.nd.hilauncherdev.myshop.theme.model.ThemeDetail;
import com.nd.hilauncherdev.myshop.theme.model.ThemeItem;
import com.nd.hilauncherdev.myshop.theme.common.IndicatorView;
import com.nd.hilauncherdev.theme.data.ThemeFileUtil;
import com.nd.hilauncherdev.theme.util.ThemeUtils;
import com.nd.hilauncherdev.webconnect.downloadmanage.db.theme.ThemeDownloadStore;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServerService;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceClient;

import java.util.List;
import java.util.Map;

/**
 * Handles its own clicks for the back area, delete icon and action button, and follows gallery
 * selection to move the page indicator.
 */
public class OnlineThemeDetailActivity extends HiActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    private static final String LOG_TAG = "OnlineThemeDetailActivity";

    /**
     * Message codes for DetailHandler: a loaded ThemeDetail payload, or a theme id whose controls
     * need refreshing.
     */
    static final int MESSAGE_THEME_LOADED = 1;
    static final int MESSAGE_STATE_CHANGED = 2;

    /**
     * Null until bindDownloadService runs and again after unbindDownloadService. Download lookups
     * treat null as no active task.
     */
    DownloadServiceClient downloadServiceConnection;

    /**
     * Decides which of the loading and content layouts is visible, and gates clicks: the action
     * button and delete icon respond only in FINISH.
     */
    LoadState loadState = LoadState.LOADING;
    /**
     * Created on the main thread during construction, so messages sent from background runnables
     * are handled on the UI thread.
     */
    private Handler handler = new DetailHandler(this);
    ThemeDetail theme;
    /**
     * Together with themePlaceId, identifies the theme to fetch. Both are set from the intent and
     * then replaced by the loaded detail's values.
     */
    String themeId = "";
    int themePlaceId = -1;
    private DownloadStateReceiver downloadStateReceiver;
    /**
     * While true, setupControlView leaves the header unchanged for the DOWNLOADING state. onResume
     * and a new download both clear it.
     */
    boolean isPaused = false;
    /**
     * Time of the last accepted action-button click, used to drop clicks that come less than 300
     * ms apart.
     */
    private long lastClickTime = 0;

    private ViewGroup backLayer;
    private TextView nameView;
    private ImageView removeIcon;
    private Button actionButton;

    private ViewGroup loadingLayout;
    private ViewGroup contentLayout;

    private IndicatorView indicator;
    private SlideOnePageGallery gallery;
    private GalleryAdapter galleryAdapter;

    private ViewGroup introLayout;

    private TextView titleText;
    private TextView authorText;
    private TextView sizeText;
    private TextView categoryText;
    private TextView versionText;
    private TextView updateTimeText;
    private TextView downloadCountText;
    private TextView descriptionText;
    private RatingBar ratingBar;

    /**
     * Created by showDownloadDialog and null until then; dismissDialog closes it.
     */
    Dialog progressDialog;
    /**
     * 点击确定按钮一段时间后,才可以取消下载等待对话框
     */
    private Runnable enableCancelRunnable = new CancelEnableRunnable(this);


    /**
     * Null is ignored, so the earlier theme and its ids are kept.
     */
    void setTheme(ThemeDetail t) {
        if (t != null) {
            theme = t;
            themeId = t.getId();
            themePlaceId = t.getPlaceId();
        }
    }

    /**
     * Used when restoring a retained detail: it skips the network load and shows the content at
     * once. The adapter must exist and the gallery must be sized before applyThemeViews runs,
     * because fillGallery hands the URLs to galleryAdapter.
     */
    void applyTheme(ThemeDetail t) {

        loadState = LoadState.FINISH;
        setTheme(t);

        galleryAdapter = new GalleryAdapter(this, this);
        updateGalleryLayout();

        applyThemeViews(t);

        updateLoadingView();
    }

    /**
     * Fills the text and gallery, then syncs the button and header with the cached item for the
     * detail's own id. A null detail is ignored.
     */
    void applyThemeViews(ThemeDetail theme) {
        if (theme != null) {

            fillThemeInfo(theme);
            fillGallery(theme);

            String themeId = theme.getId();
            refreshThemeState(themeId);
        }
    }

    /**
     * Both updates are skipped when ThemeCache has no item for the id.
     */
    final void updateThemeState(String themeId, int progress, DownloadState state) {
        ThemeItem item = getThemeItem(themeId);
        if (item != null) {
            item.setProgress(progress);
            item.setState(state);
        }
    }

    /**
     * Called from ThemeDownloadRunnable on a background thread to mark an item DOWNLOADING before
     * the refresh message is sent.
     */
    void setThemeState(String themeId, DownloadState state) {
        ThemeItem item = getThemeItem(themeId);
        if (item != null) {
            item.setState(state);
        }
    }

    /**
     * Order matters: refreshButtonState may correct the cached state first, and setupControlView
     * then renders the corrected state.
     */
    void refreshThemeState(String themeId) {
        refreshButtonState(themeId);
        setupControlView(themeId);
    }

    /**
     * Turns a cached INSTALLED state back to STOP with zero progress when isThemeInstalled reports
     * the item's resource id as not installed, so the button offers a download again.
     */
    private void resetStaleInstall(String themeId) {
        if (TextUtils.isEmpty(themeId)) {
            return;
        }
        ThemeItem item = getThemeItem(themeId);
        if (item != null && item.getState() == DownloadState.INSTALLED && !isThemeInstalled(item.getResId())) {
            item.setState(DownloadState.STOP);
            item.setProgress(0);
        }
    }

    /**
     * Reconciles the cached state with what is on disk and in the download service. INSTALLED with
     * nothing installed becomes STOP with progress 0. Any state becomes INSTALLED once the theme
     * is installed. DOWNLOADING becomes STOP when the service has no entry for the id, when its
     * entry has state 3, or when the store has no task while the entry has state 1. Without a
     * service connection, a DOWNLOADING state is left as it is.
     */
    private void refreshButtonState(String themeId) {
        DownloadState state = null;

        ThemeItem item = getThemeItem(themeId);

        if (item == null) {
            return;
        }

        state = item.getState();

        if (state == null) {
            return;
        }
        if (state == DownloadState.INSTALLED && !isThemeInstalled(themeId)) {
            item.setState(DownloadState.STOP);
            item.setProgress(0);
        } else if (isThemeInstalled(themeId)) {
            item.setState(DownloadState.INSTALLED);
            item.setProgress(0);
        } else if (state == DownloadState.DOWNLOADING && downloadServiceConnection != null) {
            ThemeDownloadStore dStroe = ThemeDownloadStore.getInstance(this);
            BaseDownloadInfo downManager = findDownloadInfo(themeId);
            if (downManager == null || ((downManager != null) && (downManager.getState() == 3))
                    || (!dStroe.hasTask(themeId) && downManager.getState() == 1)) {
                item.setState(DownloadState.STOP);
                item.setProgress(0);
            }
        }
    }

    /**
     * Maps the online id to the installed resource id through the download store. A null or empty
     * mapping counts as not installed.
     */
    private boolean isThemeInstalled(String themeId) {
        String resId = ThemeDownloadStore.getInstance(this).getNewThemeId(themeId);
        return TextUtils.isEmpty(resId) ? false : ThemeFileUtil.isThemeInstalled(this, resId);
    }

    /**
     * Every state read and write on this screen goes through the ThemeItem held by
     * ThemeCache.getInstance(), not through the ThemeDetail.
     */
    final ThemeItem getThemeItem(String themeId) {
        return ThemeCache.getInstance().findById(themeId);
    }

    /**
     * Compares against the launcher's current theme id. The argument must not be null, since
     * equals is called on it.
     */
    private boolean isCurrentTheme(String themeId) {
        return themeId.equals(ThemeUtils.getCurrentThemeId(this));
    }

    /**
     * Searches the service's download map linearly, matching each entry's identification field
     * against the id. Returns null when the service is unbound, when the map is null, or when
     * nothing matches.
     */
    private BaseDownloadInfo findDownloadInfo(String themeId) {
        if (downloadServiceConnection == null) {
            return null;
        }

        Map<String, BaseDownloadInfo> downingMap = downloadServiceConnection.getDownloadMap();
        if (downingMap == null || downingMap.keySet() == null) {
            return null;
        }

        for (String key : downingMap.keySet()) {
            BaseDownloadInfo value = downingMap.get(key);
            if (value.identification.equals(themeId)) {
                return value;
            }
        }
        return null;
    }

    /**
     * Any other load state leaves visibility unchanged.
     */
    final void updateLoadingView() {
        switch (loadState) {
            case LOADING:
                loadingLayout.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
                break;
            case FINISH:
                loadingLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * A null detail leaves every view as it is.
     */
    private void fillThemeInfo(ThemeDetail theme) {

        if (theme != null) {
            String name = theme.getName();
            String authorName = theme.getAuthor();
            String size = theme.getSize();
            String description = theme.getCategory();
            String fileSize = theme.getVersion();
            String updateTime = theme.getUpdateTime();
            String downloadCount = theme.getDownloadCount();
            String intro = theme.getDescription();
            int ivRating = theme.getRating();

            titleText.setText(name);
            authorText.setText(authorName);
            sizeText.setText(size);
            categoryText.setText(description);
            versionText.setText(fileSize);
            updateTimeText.setText(updateTime);
            downloadCountText.setText(downloadCount);
            descriptionText.setText(intro);
            ratingBar.setProgress(ivRating);
        }
    }

    /**
     * Requires galleryAdapter to exist first. The adapter is attached to the gallery only once,
     * and later calls just replace its URLs. The page indicator gets one page per preview URL.
     */
    private void fillGallery(ThemeDetail theme) {
        if (theme != null) {
            List<String> urls = theme.getPreviewUrls();
            galleryAdapter.setImageUrls(urls);

            if (gallery.getAdapter() == null) {
                gallery.setAdapter(galleryAdapter);
            }

            indicator.setPageCount(urls.size());
        }
    }

    /**
     * Widens the gallery to the full screen width and sets its height from getGalleryImageSize.
     * The existing layout params object is changed in place.
     */
    private void updateGalleryLayout() {
        if (gallery != null) {
            ViewGroup.LayoutParams lp = gallery.getLayoutParams();
            Point p = getGalleryImageSize();
            lp.width = ScreenMetrics.getScreenWidth(this);
            lp.height = p.y;
        }
    }

    private void releaseGalleryAdapter() {
        if (galleryAdapter != null) {
            galleryAdapter.release();
        }
    }

    /**
     * The image width is 95% of the screen width in portrait and 50% in landscape, and the height
     * is 0.671875 of that width. For example, a 720-pixel portrait screen gives 684 wide and 459
     * high.
     */
    final Point getGalleryImageSize() {
        float scale = ScreenMetrics.isLandscape(this) ? 0.5F : 0.95F;

        float w = scale * ScreenMetrics.getScreenWidth(this);
        return new Point((int) w, (int) (0.671875F * w));
    }

    /**
     * Looks up the header and content views and sets the starting UI. The title is cleared and
     * centered, and the size button is hidden. The delete icon and action button stay hidden until
     * a state is rendered. The loading layout is shown and the content is hidden.
     */
    private void initViews() {

        ViewGroup headerLayout = (ViewGroup) findViewById(R.id.header);
        backLayer = (ViewGroup) headerLayout.findViewById(R.id.back_layer);
        backLayer.setOnClickListener(this);

        nameView = (TextView) headerLayout.findViewById(R.id.name);
        nameView.setText("");
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) nameView.getLayoutParams();
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

        removeIcon = (ImageView) headerLayout.findViewById(R.id.icon);
        removeIcon.setVisibility(View.GONE);
        removeIcon.setOnClickListener(this);

        Button btSize = (Button) headerLayout.findViewById(R.id.size);
        btSize.setVisibility(View.GONE);

        actionButton = (Button) headerLayout.findViewById(R.id.status);
        actionButton.setOnClickListener(this);
        actionButton.setVisibility(View.GONE);

        loadingLayout = (ViewGroup) findViewById(R.id.loading_layout);
        ViewFactory.createErrorView(this, loadingLayout, 1);
        loadingLayout.setVisibility(View.VISIBLE);

        contentLayout = (ViewGroup) findViewById(R.id.content_layout);
        contentLayout.setVisibility(View.GONE);

        indicator = (IndicatorView) findViewById(R.id.indicator);

        gallery = (SlideOnePageGallery) findViewById(R.id.gallery);
        gallery.setOnItemSelectedListener(this);

        introLayout = (ViewGroup) findViewById(R.id.intro_layout);

        titleText = (TextView) findViewById(R.id.title);
        authorText = (TextView) findViewById(R.id.author);
        sizeText = (TextView) findViewById(R.id.theme_size);
        categoryText = (TextView) findViewById(R.id.category);
        versionText = (TextView) findViewById(R.id.version);
        updateTimeText = (TextView) findViewById(R.id.update_time);
        downloadCountText = (TextView) findViewById(R.id.download_size);
        descriptionText = (TextView) findViewById(R.id.description);

        ratingBar = (RatingBar) findViewById(R.id.rating);
        ratingBar.setNumStars(5);
    }

    /**
     * The size argument is handed to ProgressDialogCallback. The dialog cannot be cancelled until
     * enableCancelRunnable runs 1500 ms later.
     */
    private void showDownloadDialog(String size) {
        String message = getResources().getString(R.string.hilauncherdev_theme_download_wait_text);
        progressDialog = new BlockingProgressDialog(this, message, new ProgressDialogCallback(this, size), true);
        progressDialog.setCancelable(false);
        handler.postDelayed(enableCancelRunnable, 1500);
    }

    /**
     * Removes the pending cancel-enabling callback first so it does not run on a closed dialog.
     * Works even when no dialog was ever created, because a null dialog is skipped.
     */
    final void dismissDialog() {
        handler.removeCallbacks(enableCancelRunnable);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Registered for the download-state, install-start, install-success, install-failure and
     * theme-list-refresh actions.
     */
    private BroadcastReceiver dismissReceiver = new DismissReceiver(this);

    /**
     * Renders the header for the cached item's state. PAUSE and STOP offer a download. DOWNLOADING
     * shows the name with a percentage. The two install states show an unclickable label.
     * INSTALLED offers a preview and shows the delete icon unless the installed theme is the
     * current one.
     */
    private void setupControlView(String themeId) {
        ThemeItem item = getThemeItem(themeId);
        if (item == null) {
            return;
        }
        String name = item.getName();
        DownloadState state = item.getState();
        int progress = item.getProgress();

        switch (state) {
            case PAUSE:
            case STOP:
                nameView.setText(name);
                removeIcon.setVisibility(View.GONE);
                removeIcon.setClickable(false);

                actionButton.setVisibility(View.VISIBLE);
                actionButton.setText(getResources().getString(R.string.theme_list_item_download));
                actionButton.setClickable(true);

                Logger.info(LOG_TAG, "setupControlView :: STOP , PAUSE");
                break;
            case DOWNLOADING:
                // Skipped while isPaused is true, which leaves the previous header text in place.
                if (!isPaused) {
                    // For example, a theme named Ocean at 40% reads Ocean(<downloading
                    // text>...40%).
                    String text = name
                            + "("
                            + getResources().getString(R.string.hilauncherdev_theme_list_item_downloading)
                            + "..." + progress + "%" + ")";
                    nameView.setText(text);
                    removeIcon.setVisibility(View.GONE);
                    removeIcon.setClickable(false);

                    actionButton.setVisibility(View.VISIBLE);
                    actionButton.setText(getResources().getString(R.string.theme_resume));
                    actionButton.setClickable(true);

                    Logger.info(LOG_TAG, "setupControlView :: DOWNLOADING");
                }
                break;
            case WAIT_FOR_INSTALLING:

                nameView.setText(name);

                removeIcon.setVisibility(View.GONE);
                removeIcon.setClickable(false);

                actionButton.setVisibility(View.VISIBLE);
                actionButton.setText(getResources().getString(R.string.hilauncherdev_theme_list_item_install_waiting));
                actionButton.setClickable(false);

                Logger.info(LOG_TAG, "setupControlView :: WAIT_FOR_INSTALLING");
                break;
            case INSTALLING:

                nameView.setText(name);

                removeIcon.setVisibility(View.GONE);
                removeIcon.setClickable(false);

                actionButton.setVisibility(View.VISIBLE);
                actionButton.setText(getResources().getString(R.string.hilauncherdev_theme_list_item_install_ing));
                actionButton.setClickable(false);

                Logger.info(LOG_TAG, "setupControlView :: INSTALLING");
                break;
            case INSTALLED:

                nameView.setText(name);

                // The delete icon is made INVISIBLE, not GONE, for the theme currently in use, so
                // it keeps its space in the header.
                String resId = ThemeDownloadStore.getInstance(this).getNewThemeId(themeId);
                boolean isUsing = false;
                if (resId != null) {
                    isUsing = isCurrentTheme(resId);
                }
                removeIcon.setVisibility(isUsing ? View.INVISIBLE : View.VISIBLE);
                removeIcon.setClickable(true);

                actionButton.setVisibility(View.VISIBLE);
                actionButton.setText(getResources().getString(R.string.hilauncherdev_theme_preview));
                actionButton.setClickable(true);

                Logger.info(LOG_TAG, "setupControlView ::INSTALLED");
                break;
        }
    }

    /**
     * Shows the loading view, then fetches the detail on a background thread; the result arrives
     * through the handler.
     */
    private void startLoading() {
        loadState = LoadState.LOADING;

        updateLoadingView();

        ThreadUtils.executeInBackground(new ThemeLoadRunnable(this));
    }

    /**
     * Can be called from any thread; the message is delivered to DetailHandler on the handler's
     * thread.
     */
    protected void sendMessage(int what, Object obj) {
        handler.obtainMessage(what, obj).sendToTarget();
    }

    /**
     * Without an intent the screen closes. A missing place id defaults to 0, and a missing theme
     * id leaves themeId null.
     */
    private void loadFromIntent() {
        Intent intent = getIntent();

        if (intent == null) {
            finish();
        } else {
            String id = intent.getStringExtra("theme_id");
            int placeId = intent.getIntExtra("theme_place_id", 0);
            themeId = id;
            themePlaceId = placeId;

            galleryAdapter = new GalleryAdapter(this, this);
            updateGalleryLayout();

            startLoading();
        }
    }

    /**
     * The service is bound before the views are set up. The views must exist before restoreState,
     * which may fill them at once through applyTheme.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.hilauncherdev_theme_detail_layout);

        bindDownloadService();

        initViews();

        restoreState();

        registerReceivers();
    }

    /**
     * A ThemeDetail retained across a configuration change is reused without reloading. With
     * nothing retained, the intent drives a fresh load. Any other retained object is ignored,
     * which leaves the loading view up.
     */
    private void restoreState() {
        Object state = getLastNonConfigurationInstance();
        if (state == null) {
            loadFromIntent();
        } else if (state instanceof ThemeDetail) {
            applyTheme((ThemeDetail) state);
        }
    }

    @Override
    public Object onRetainNonConfigurationInstance() {
        if (loadState == LoadState.FINISH) {
            return theme;
        } else {
            return null;
        }
    }

    /**
     * Both receivers are registered only once, guarded by downloadStateReceiver. dismissReceiver
     * is registered with the same filter after the refresh action has been added. Exceptions are
     * logged, not thrown.
     */
    private void registerReceivers() {
        try {
            if (downloadStateReceiver == null) {
                downloadStateReceiver = new DownloadStateReceiver(this);
                IntentFilter downloadFilter = new IntentFilter();
                downloadFilter.addAction("com.nd.android.pandahome.hd_APK_DOWNLOAD_STATE");
                downloadFilter.addAction("nd.pandahome.hd.download.theme.apt.install.start");
                downloadFilter.addAction("nd.pandahome.hd.download.theme.apt.install.success");
                downloadFilter.addAction("nd.pandahome.hd.download.theme.apt.install.failure");
                registerReceiver(downloadStateReceiver, downloadFilter);
                // 注册接受主题安装广播
                downloadFilter.addAction("nd.panda.theme.list.refresh");
                registerReceiver(dismissReceiver, downloadFilter);
            }
        } catch (Exception e) {
            Logger.errorWithThrowable(LOG_TAG, "Register receiver exception-->", e);
        }
    }

    /**
     * Exceptions are logged, not rethrown, so onDestroy goes on to unbind the service.
     */
    private void unregisterReceivers() {
        try {
            if (downloadStateReceiver != null) {
                unregisterReceiver(downloadStateReceiver);
            }
            if (dismissReceiver != null) {
                unregisterReceiver(dismissReceiver);
            }
        } catch (Exception e) {
            Logger.errorWithThrowable(LOG_TAG, "Unregister receiver exception-->", e);
        }
    }

    /**
     * BIND_AUTO_CREATE starts the download service if needed. If binding throws, the failure is
     * logged and downloadServiceConnection stays set.
     */
    private void bindDownloadService() {
        try {
            if (downloadServiceConnection == null) {
                downloadServiceConnection = new DownloadServiceClient(this);
                Intent serviceIntent = new Intent(this, DownloadServerService.class);
                bindService(serviceIntent, downloadServiceConnection, Context.BIND_AUTO_CREATE);
            }
        } catch (Exception e) {
            Logger.errorWithThrowable(LOG_TAG, "BindServices exception-->", e);
        }
    }

    /**
     * Clears the connection afterwards so that lookups and repeat calls see it as unbound.
     */
    private void unbindDownloadService() {
        try {
            if (downloadServiceConnection != null) {
                unbindService(downloadServiceConnection);
                downloadServiceConnection = null;
            }
        } catch (Exception e) {
            Logger.errorWithThrowable(LOG_TAG, "UnbindServices exception-->", e);
        }
    }

    /**
     * Releases the receivers, the service binding and the gallery adapter before the superclass
     * teardown.
     */
    @Override
    protected void onDestroy() {
        unregisterReceivers();
        unbindDownloadService();
        releaseGalleryAdapter();
        super.onDestroy();
    }

    /**
     * Rechecks the shown theme on return, because its install or download state may have changed
     * while the screen was hidden.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isPaused = false;
        if (theme != null) {
            String themeId = theme.getId();
            resetStaleInstall(themeId);
            refreshThemeState(themeId);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        indicator.setCurrentIndex(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    /**
     * Clicks on the action button are ignored before loading ends or within 300 ms of the last
     * accepted click. PAUSE and STOP start a download, DOWNLOADING runs a redownload, INSTALLED
     * opens the wait dialog, and other states do nothing.
     */
    @Override
    public void onClick(View v) {
        if (v == actionButton) {
            if (loadState == LoadState.FINISH) {
                long now = System.currentTimeMillis();
                if (now - lastClickTime >= 300) {
                    lastClickTime = now;
                    ThemeItem item = getThemeItem(theme.getId());
                    if (item != null) {
                        DownloadState state = item.getState();
                        switch (state) {
                            case PAUSE:
                            case STOP:
                                startDownload();
                                break;

                            case DOWNLOADING:
                                redownloadTheme();
                                break;

                            case INSTALLED:
                                showSizeConfirmDialog();
                                break;
                        }
                    }
                }
            }
        } else if (v == removeIcon) {
            // Deleting asks for confirmation first, passing the theme id to a
            // DeleteDialogListener.
            if (loadState == LoadState.FINISH && getThemeItem(theme.getId()) != null) {
                showRemoveDialog(theme.getId());
            }
        } else if (v == backLayer) {
            finish();
        }
    }

    /**
     * An item at progress 100 is reset to 0 before queuing, so the header counts up from zero. The
     * icon URL fills the last argument of ThemeDownloadRunnable, and the queuing runs off the UI
     * thread.
     */
    private void startDownload() {
        String themeId = theme.getId();
        ThemeItem item = getThemeItem(themeId);
        if (item != null) {
            if (item.getProgress() == 100) {
                item.setProgress(0);
            }

            // 开始下载
            String iconUrl = item.getIconUrl();
            String name = theme.getName();
            String url = theme.getDownloadUrl();
            String categoryId = theme.getCategoryId();
            String placeId = String.valueOf(theme.getPlaceId());
            String price = theme.getPrice();
            ThreadUtils.executeInBackground(new ThemeDownloadRunnable(this, themeId, url, name, categoryId, placeId, price, iconUrl));
        }
    }

    /**
     * The same theme id is passed for both of the runnable's id arguments.
     */
    private void redownloadTheme() {
        String themeId = theme.getId();
        ThreadUtils.executeInBackground(new RedownloadRunnable(this, themeId, themeId));
    }

    /**
     * The value passed on as the dialog's size is the store's installed id for this theme, or "0"
     * when there is none. A statistics event is also reported.
     */
    private void showSizeConfirmDialog() {
        String themeId = theme.getId();
        ThemeDownloadStore dStore = ThemeDownloadStore.getInstance(this);
        String newThemeId = dStore.getNewThemeId(themeId);
        String size = TextUtils.isEmpty(newThemeId) ? "0" : newThemeId;

        showDownloadDialog(size);
        StatisticsReporter.submitEvent(this, 4010204);
    }

    private void showRemoveDialog(String themeId) {
        createDeleteDialog(themeId).show();
    }

    /**
     * Builds the confirmation dialog for deleting the theme with the given id; the caller is
     * responsible for showing it.
     */
    public Dialog createDeleteDialog(String themeId) {
        return ViewFactory.createSimpleDialog(this, getString(R.string.common_msg_title), getString(R.string.hilauncherdev_theme_delete_text), new DeleteDialogListener(this, themeId));
    }
}
