/*
 * Shows the detail page of one market app passed in the launching intent and drives its download
 * and install buttons. onCreate registers three receivers (download state, package add or remove,
 * silent install), connects a download service client and builds the views. loadDetail runs
 * LoadAppsTask, and refreshDetail fills the page from detail. The button state lives in appItem:
 * updateButtonState copies its state and progress into status and progress and relabels both
 * buttons. onActionClicked branches on status to open the download manager, start a download,
 * install the local file or ask for confirmation, and onDestroy unregisters everything.
 */
package com.nd.hilauncherdev.appmarket;

import com.nd.android.pandahome.hd.R;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.framework.view.commonsliding.model.PageDataImpl;
import com.nd.hilauncherdev.kitset.util.AssetApkHelper;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.kitset.util.ToastNotifier;
import com.nd.hilauncherdev.myphone.util.WindowUtil;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceClient;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AppMarketAppDetailActivity extends Activity {

    /**
     * Read from the one_key_type extra, defaulting to 1, and handed to AppMarketUtils.
     */
    private int oneKeyType;
    AppMarketUtils oneKeyHelper;

    /**
     * Item from the intent extra; its state and progress drive the button labels.
     */
    AppMarketItem appItem;
    /**
     * Null until loaded; refreshDetail returns early while it is null.
     */
    AppMarketDetail detail; // 应用详细信息

    private TextView titleView;
    private TextView nameView;
    private TextView versionView;
    private TextView sizeView;
    private AppMarketItemIconView iconView;
    private AppMarketDetailSecurityView securityView;
    private ImageView backButton;
    TextView statusView;
    ImageView openButton;
    private TextView actionButton;
    TextView bottomActionButton;
    ImageView shareButton;

    /**
     * The five star views in display order; updateStars fills the first level of them.
     */
    private View[] ratingStars;
    
    View contentView;
    private LinearLayout tabContainer;
    View tabViewOne;
    View tabViewTwo;
    View tabViewFour;

    /**
     * Preview entries for the sliding view; emptied at setup and appended to by refreshDetail.
     */
    private List previewItems;
    private AppMarketDetailPreviewSlidingView previewSlidingView;
    private PageDataImpl slidingAdapter;
    private int screenWidth;
    private int imageHeight;
    private int startPage = 1;
    private int endPage = 2;

    /**
     * Set to this activity in onCreate and used by the helpers, receivers and dialogs.
     */
    Context context;
    private AsyncTask loadTask;

    private IdentificationReceiver downloadReceiver;
    private BroadcastReceiver packageReceiver;
    private BroadcastReceiver silentInstallReceiver;

    /**
     * Last state copied from appItem by updateButtonState or startInstall, and the value
     * onActionClicked branches on. It starts at 2, a state for which a click starts a download.
     */
    private int status = 2;
    private int progress = 0;

    private final int maxRetries = 10;
    // 软件安装中状态
    private final int statusInstalling = 10000;
    private final int statusFailed = 10001;
    private final int noStatus = -1;

    String packageName;

    boolean cancelled = false;

    /**
     * Connected in onCreate; onResume skips the state refresh until it reports its service ready,
     * and onDestroy unbinds it.
     */
    private DownloadServiceClient downloadChecker = null;

    Handler handler = new Handler();

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        WindowUtil.hideTitleBar(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.app_market_app_detail_layout);
        // The receivers, helpers and views below all use this context, so it is set before any of
        // them.
        context = this;

        appItem = (AppMarketItem) getIntent().getSerializableExtra(
                "extra_app_market_item");
        // An item without a version name cannot be shown, and the activity closes.
        if (appItem == null
                || StringUtils.isEmpty(appItem.getVersionName())) {
            finish();
            return;
        }

        // The download-state receiver is registered before the views exist, so its handling can
        // run before initViews only if the broadcast arrives in between.
        IntentFilter intentFilter = new IntentFilter(
                "com.nd.android.pandahome.hd_APK_DOWNLOAD_STATE");
        downloadReceiver = new IdentificationReceiver(this);
        context.registerReceiver(downloadReceiver, intentFilter);

        packageReceiver = new PackageChangeReceiver3(this);
        IntentFilter packFilter = new IntentFilter();
        packFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        packFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package add and remove broadcasts carry a package: URI, so the filter needs the package
        // data scheme or it never matches.
        packFilter.addDataScheme("package");
        registerReceiver(packageReceiver, packFilter);

        silentInstallReceiver = new InstallReceiver(this);
        IntentFilter su = new IntentFilter();
        su.addAction("receiver_app_silent_install");
        registerReceiver(silentInstallReceiver, su);

        // Both the receivers and the install path depend on this value.
        packageName = appItem.getPackageName();
        // Defaults to 1 when the extra is absent.
        oneKeyType = getIntent().getIntExtra(
                "one_key_type",
                1);
        oneKeyHelper = new AppMarketUtils(context,
                oneKeyType);

        downloadChecker = new DownloadServiceClient(context);
        // onResume refreshes the item's state only once this connection reports ready.
        downloadChecker
                .connect(new DownloadResultCallback(this));

        // Views are looked up after setContentView, and initViews reads appItem for the title, so
        // it runs last.
        initViews();
    }

    // 初始化控件
    private void initViews() {
        backButton = (ImageView) findViewById(R.id.app_market_app_detail_back);
        titleView = (TextView) findViewById(R.id.app_market_app_detail_title);
        shareButton = (ImageView) findViewById(R.id.app_market_app_detail_share);

        iconView = (AppMarketItemIconView) findViewById(R.id.app_market_app_detail_icon);
        nameView = (TextView) findViewById(R.id.app_market_app_detail_name);
        versionView = (TextView) findViewById(R.id.app_market_app_detail_version);
        sizeView = (TextView) findViewById(R.id.app_market_app_detail_size);
        actionButton = (TextView) findViewById(R.id.app_market_app_detail_action);
        openButton = (ImageView) findViewById(R.id.app_market_app_detail_action_open);
        statusView = (TextView) findViewById(R.id.app_market_app_detail_status);
        contentView = findViewById(R.id.app_market_app_detail_content);
        tabContainer = (LinearLayout) findViewById(R.id.app_market_detail_tab_view_container);
        previewSlidingView = (AppMarketDetailPreviewSlidingView) findViewById(R.id.app_market_detail_preview_sliding);
        bottomActionButton = (TextView) findViewById(R.id.app_market_app_detail_bottom_bar_action);
        securityView = (AppMarketDetailSecurityView) findViewById(R.id.app_market_app_detail_security);
        // Three tab views are made by createErrorView with types 1, 2 and 4; each starts hidden
        // and fills the container.
        tabViewOne = ViewFactory.createErrorView(context,
                tabContainer, 1);
        tabViewTwo = ViewFactory.createErrorView(context,
                tabContainer, 2);
        tabViewFour = ViewFactory.createErrorView(context,
                tabContainer, 4);

        titleView.setText(appItem.getTitle());
        // tab view默认都是GONE,且充满父容器
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        tabViewOne.setVisibility(View.GONE);
        tabViewTwo.setVisibility(View.GONE);
        tabViewFour.setVisibility(View.GONE);
        tabViewOne.setLayoutParams(params);
        tabViewTwo.setLayoutParams(params);
        tabViewFour.setLayoutParams(params);

        // The preview strip stops at its ends instead of wrapping around.
        previewSlidingView.setEndlessScrolling(false);
        previewSlidingView
                .setOnSlideListener(new AppMarketImageClickListener(this));

        // Order matters: updateStars fills from index 0 upward.
        ratingStars = new View[] {
                findViewById(R.id.app_market_app_detail_star1),
                findViewById(R.id.app_market_app_detail_star2),
                findViewById(R.id.app_market_app_detail_star3),
                findViewById(R.id.app_market_app_detail_star4),
                findViewById(R.id.app_market_app_detail_star5) };

        // Listeners and the sliding view are set up after every view field they use has been
        // found.
        bindListeners();
        initSlidingView();
    }

    private void bindListeners() {
        backButton.setOnClickListener(new BackClickListener(this));

        ExpandDescriptionListener expandListener = new ExpandDescriptionListener(
                this);
        // The status text and the open arrow share one listener.
        statusView.setOnClickListener(expandListener);
        openButton.setOnClickListener(expandListener);
        shareButton.setOnClickListener(new AppDownloadManagerClickListener(this));

        actionButton.setOnClickListener(new ActionClickListener(this));
        bottomActionButton.setOnClickListener(new BottomActionClickListener(this));
    }

    // 初始化预览图
    private void initSlidingView() {
        screenWidth = ScreenMetrics.getScreenWidth(context);
        // Each preview page is the screen width across and 240 dp, converted to pixels, tall.
        imageHeight = ScreenMetrics.dipToPx(
                context, 240.0F);
        slidingAdapter = new PageDataImpl(
                screenWidth, imageHeight, endPage,
                startPage, new ArrayList());
        previewItems = slidingAdapter.getItems();
        // Emptied so refreshDetail starts from no previews.
        previewItems.clear();

        List dataSets = new ArrayList();
        // The sliding view takes a list of page data sets; this one holds the single adapter.
        dataSets.add(slidingAdapter);
        previewSlidingView.setList(dataSets);

    }

    // 加载应用详情
    final void loadDetail() {
        // A still-running load is cancelled with interruption before a new LoadAppsTask starts; a
        // finished task is simply replaced in loadTask.
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }
        loadTask = new LoadAppsTask(this).execute();
    }

    // 刷新界面
    final void refreshDetail() {
        if (detail == null) {
            return;
        }
        contentView.setVisibility(View.VISIBLE);
        // Button labels are recomputed from appItem's current state before the text fields are
        // filled.
        updateButtonState();

        titleView.setText(detail.getTitle());
        nameView.setText(detail.getTitle());

        String version = String.format(
                context
                        .getString(R.string.app_market_detail_app_version),
                detail.getVersionName());
        versionView.setText(version);

        updateStars(detail.getStarLevel());

        final String sizeFormat = context.getString(R.string.app_market_detail_app_size);
        // The size format takes three values in this order: download count, size text, developer.
        final String sizeText = String.format(sizeFormat,
                detail.getDownloadCount(), detail.getSizeText(),
                detail.getDeveloper());
        sizeView.setText(sizeText);

        // 显示安全警告view
        AppPermissionInfo mPermissionInfo = detail.getPermissionInfo();
        // Without permission info, the permission row inside securityView is hidden.
        if (mPermissionInfo != null) {
            securityView.setPermissionInfo(mPermissionInfo);
        } else {
            securityView.findViewById(R.id.app_permission_info)
                    .setVisibility(View.GONE);
        }

        statusView.setText(detail.getStatusText());

        // 显示预览图
        List urls = detail.getPreviewUrls();
        // Each URL becomes one preview item sharing the detail's base URL; with no URLs the
        // sliding view is hidden.
        if (urls == null || urls.size() == 0) {
            previewSlidingView.setVisibility(View.GONE);
        } else {
            for (int i = 0; i < urls.size(); i++) {
                AppMarketPreviewItem item = new AppMarketPreviewItem();
                item.setBaseUrl(detail.getPreviewBaseUrl());
                item.setImageUrl((String) urls.get(i));
                previewItems.add(item);
            }
        }

        // 显示图标
        iconView.setDownloadTask(appItem);
        // 显示预览图
        previewSlidingView.refreshLayout();
        previewSlidingView.invalidate();
    }

    private void updateStars(final int level) {
        int currentStarLevel = level;
        // Levels above five are clamped, so 7 fills all five stars; 0 or less fills none. Stars
        // are only set filled here, never cleared.
        if (currentStarLevel > ratingStars.length) {
            currentStarLevel = ratingStars.length;
        }
        for (int i = 0; i < currentStarLevel; i++) {
            ((ImageView) ratingStars[i])
                    .setImageResource(R.drawable.app_market_star_fill);
        }
    }

    // 二次确认对话框
    private void showConfirmDialog() {
        // Shown for status 5; the two listeners handle confirm and cancel.
        ViewFactory.createConfirmDialog(
                context,
                context.getString(R.string.app_market_prompt),
                context
                        .getString(R.string.app_market_action_download_flow_tip),
                new FlowTipConfirmListener(this),
                new FlowTipCancelListener(this)).show();
    }

    // 底部按钮处理动作
    final void onActionClicked() {
        // Any status without a case here, such as statusInstalling, makes a click do nothing.
        switch (status) {
        // States 0, 1 and 4 open the download manager screen with SHOW_TYPE 0 as a new task.
        case 0:
        case 1:
        case 4: {
            Intent intent = new Intent(
                    "com.nd.android.pandahome.hd.downloadmanager.SHOW");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("SHOW_TYPE", 0);
            context.startActivity(intent);
            break;
        }
        // States 2 and 6 start the download at once only when checkPermissions showed no warning
        // dialog; otherwise the dialog's listeners decide.
        case 2:
        case 6:
            // 先判断权限
            if (!checkPermissions()) {
                startInstall();
            }
            break;
        // State 3 installs the APK at appItem's local path. If the file is gone, the item moves to
        // state 6, which relabels the buttons like state 2, so the next click downloads again.
        case 3: {
            File file = new File(appItem.getLocalPath());
            if (!file.exists()) {
                appItem.setState(6);
                ToastNotifier.showToast(context, context.getString(R.string.app_market_action_download_file_not_exist));
                updateButtonState();
            } else {
                AssetApkHelper.installApk(context, file);
            }
            break;
        }
        // State 5 asks for confirmation before anything else.
        case 5:
            showConfirmDialog();
            break;
        }
    }

    // 开始安装
    final void startInstall() {
        AppMarketUtils.downloadApp(context, appItem);
        // status is re-read after downloadApp, so the buttons show whatever state the item now
        // has.
        status = appItem.getState();
        shareButton.invalidate();
        updateButtonState();
    }

    // 检查权限
    private boolean checkPermissions() {
        // Returns true only when a warning dialog was shown, which tells onActionClicked not to
        // install directly.
        boolean containsWarn = false;
        AppPermissionInfo info = detail.getPermissionInfo();
        if (info == null) {
            // No permission info counts as no warning, so the caller downloads directly.
            return false;
        }
        PermissionEntry first = info.getFirstPermission();
        PermissionEntry second = info.getSecondPermission();
        PermissionEntry third = info.getThirdPermission();
        StringBuffer buffer = new StringBuffer();
        // Only entries whose level is neither 0 nor 1 are listed, each label followed by a comma.
        if (first != null && first.level != 0 && first.level != 1) {
            buffer.append(first.label).append(",");
        }
        if (second != null && second.level != 0 && second.level != 1) {
            buffer.append(second.label).append(",");
        }
        if (third != null && third.level != 0 && third.level != 1) {
            buffer.append(third.label).append(",");
        }
        if (buffer.length() != 0) {
            containsWarn = true;
            // Drops the trailing comma; for example, "A,B," becomes "A,B".
            buffer.deleteCharAt(buffer.length() - 1);
            String permissionStr = String
                    .format(context
                            .getString(R.string.app_market_action_install_custom_permission),
                            buffer.toString());
            ViewFactory.createConfirmDialog(
                    context,
                    context
                            .getString(R.string.app_market_prompt),
                    permissionStr,
                    new PermissionConfirmListener(this),
                    new PermissionCancelListener(this))
                    .show();
        }

        return containsWarn;
    }

    // 更新按钮状态
    public void updateButtonState() {
        String text = null;
        // Default light gray text; states 2 and 6 switch to -1, which as an ARGB int is opaque
        // white.
        int nTextColor = Color.parseColor("#EEEEED");

        // Both buttons are re-enabled on every call; only statusInstalling disables them again.
        actionButton.setEnabled(true);
        bottomActionButton.setEnabled(true);

        // The state is always re-read from appItem, so a state change is made on the item first.
        status = appItem.getState();
        // Only used for the downloading label.
        progress = appItem.getProgress();

        // A state with no case leaves text null, which the buttons show as empty.
        switch (status) {
        case 0:
            // For example, progress 42 gives the downloading label, then ":42%".
            text = context
                    .getString(R.string.app_market_action_downloading)
                    + ":"
                    + progress
                    + "%";
            break;
        case 1:
            text = context.getString(R.string.app_market_state_paused);
            break;
        case 2:
        case 6:
            text = context.getString(R.string.theme_shop_theme_downloading);
            nTextColor = -1;
            break;
        case 3:
            text = context.getString(R.string.app_market_state_downloaded);
            break;
        case 4:
            text = context.getString(R.string.app_market_state_waiting);
            break;
        case 5:
            text = context.getString(R.string.app_market_state_wait_install);
            break;
        case statusInstalling:
            text = context
                    .getString(R.string.app_market_action_installing_text);
            actionButton.setEnabled(false);
            bottomActionButton.setEnabled(false);
            break;
        }
        actionButton.setTextColor(nTextColor);
        actionButton.setText(text);
        bottomActionButton.setTextColor(nTextColor);
        bottomActionButton.setText(text);

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the previews, whose images may have been recycled while the page was hidden.
        if (previewSlidingView != null) {
            previewSlidingView.invalidate();
        }

        // Before the download service connects, the labels keep their last values.
        if (downloadChecker.isServiceReady()) {
            AppMarketUtils.refreshState(context, appItem);
            updateButtonState();
            shareButton.invalidate();
        }
    }

    @Override
    protected void onDestroy() {
        // Receivers are unregistered one by one so that a failure on one does not skip the others;
        // the null checks also cover finishing in onCreate before any were registered.
        unregisterSafely(downloadReceiver);
        unregisterSafely(packageReceiver);
        unregisterSafely(silentInstallReceiver);
        if (downloadChecker != null) {
            downloadChecker.unbind();
        }
        // Failures while clearing preview views are printed and do not stop super.onDestroy.
        try {
            if (previewSlidingView != null) {
                previewSlidingView.removeAllViews();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    private void unregisterSafely(final BroadcastReceiver receiver) {
        // Exceptions from unregisterReceiver, such as for a receiver that was never registered,
        // are swallowed.
        try {
            if (receiver != null) {
                unregisterReceiver(receiver);
            }
        } catch (Exception e) {
            // NOOP
        }
    }
}
