/*
 * Shows the download progress of one AppMarketItem and, for some states, swaps the progress rows
 * for a one-line white message. Child views are looked up in onFinishInflate, so the bar must be
 * inflated from a layout holding those ids before setDownloadTask, refreshView or onClick run.
 * setDownloadTask stores the item and redraws from its state. Two broadcast receivers built around
 * this bar are registered while it is attached to a window and unregistered when it detaches. A
 * click on the bar itself installs the APK in states 3 and 5, while the action and cancel icons
 * get their own listeners.
 */
package com.nd.hilauncherdev.appmarket;

import com.nd.android.pandahome.hd.R;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.hilauncherdev.kitset.util.ApkInstaller;
import com.nd.hilauncherdev.kitset.util.ToastNotifier;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceClient;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.EventCallback;

import java.io.File;

/**
 * 下载进度条
 */
public class AppMarketDownloadBar extends LinearLayout implements View.OnClickListener {

    private final String logTag = "AppMarketDownloadBar";

    /**
     * The progress rows and the action buttons are always shown or hidden together through
     * setProgressVisible.
     */
    private View progressContainer;
    private View actionContainer;

    private TextView percentText;
    private TextView statusText;
    private ProgressBar progressBar;
    private ImageView actionIcon;
    private ImageView cancelIcon;

    /**
     * Created lazily by refreshView and removed and re-added on each refresh as needed.
     */
    private TextView messageText;

    /**
     * Read by refreshView and onClick; while it is null, refreshView changes nothing and a click
     * hides the bar.
     */
    AppMarketItem downloadTask;

    EventCallback downloadInfo;

    /**
     * Each receiver field is non-null only after it has been registered, which stops a second
     * registration on repeated attaches.
     */
    private DownloadBarReceiver downloadStateReceiver;

    private BroadcastReceiver silentInstallReceiver;

    //下载manager
    DownloadServiceClient downloadManager;

    public AppMarketDownloadBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppMarketDownloadBar(Context context) {
        super(context);
    }

    private void setProgressVisible(boolean isVisible) {
        if (isVisible) {
            progressContainer.setVisibility(VISIBLE);
            actionContainer.setVisibility(VISIBLE);
        } else {
            progressContainer.setVisibility(GONE);
            actionContainer.setVisibility(GONE);
        }
    }

    /**
     * Both icon listeners are built around this bar; a click anywhere else on the bar goes to
     * onClick.
     */
    private void bindClickListeners() {
        actionIcon.setOnClickListener(new AppMarketDownloadClickListener(this));
        cancelIcon.setOnClickListener(new AppMarketConfirmClickListener(this));

        setOnClickListener(this);
    }

    /**
     * 注册下载状态与静默安装广播
     */
    private void registerReceivers() {
        // Any exception from registration is caught and ignored.
        try {
            if (downloadStateReceiver == null) {
                IntentFilter intentFilter = new IntentFilter("com.nd.android.pandahome.hd_APK_DOWNLOAD_STATE");
                downloadStateReceiver = new DownloadBarReceiver(this);
                mContext.registerReceiver(downloadStateReceiver, intentFilter);
            }
            if (silentInstallReceiver == null) {
                IntentFilter intentFilter = new IntentFilter("receiver_app_silent_install");
                silentInstallReceiver = new DownloadBarSilentInstallReceiver(this);
                mContext.registerReceiver(silentInstallReceiver, intentFilter);
            }
        } catch (Exception e) {
        }
    }

    /**
     * The fields are cleared after unregistering so the next attach registers fresh receivers.
     */
    private void unregisterReceivers() {
        try {
            if (downloadStateReceiver != null) {
                mContext.unregisterReceiver(downloadStateReceiver);
            }
            downloadStateReceiver = null;
            if (silentInstallReceiver != null) {
                mContext.unregisterReceiver(silentInstallReceiver);
            }
            silentInstallReceiver = null;
        } catch (Exception e) {
        }
    }

    /**
     * 刷新下载进度条
     */
    public void refreshView() {
        if (downloadTask != null) {
            // The message view is built once, as wrap-content white text at size 16.
            if (messageText == null) {
                messageText = new TextView(mContext);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                messageText.setLayoutParams(layoutParams);
                messageText.setTextColor(Color.WHITE);
                messageText.setTextSize(16);

            }
            // The message is detached first so each refresh adds it at most once; only states 3, 5
            // and 10000 add it back.
            removeView(messageText);

            // The progress rows are shown by default; states that show a message hide them again.
            setProgressVisible(true);
            // States 0, 1 and 4 differ only in the status string; for example, progress 42 shows
            // "42%" and moves the bar to 42.
            switch (downloadTask.getState()) {
                //下载中
                case 0:
                    statusText.setText(mContext.getString(R.string.theme_shop_v2_theme_detail_downprocessing_txt));
                    percentText.setText(downloadTask.getProgress() + "%");
                    progressBar.setProgress(downloadTask.getProgress());
                    break;
                case 1:
                    statusText.setText(mContext.getString(R.string.app_market_state_paused));
                    percentText.setText(downloadTask.getProgress() + "%");
                    progressBar.setProgress(downloadTask.getProgress());
                    break;
                //未下载
                case 2:
                // States 2 and 6 reset progress to 0 and hide the whole bar; nothing in this class
                // makes the bar visible again.
                case 6:
                    downloadTask.setProgress(0);
                    progressBar.setProgress(downloadTask.getProgress());
                    setVisibility(GONE);
                    break;
                //已下载
                case 3:
                    setProgressVisible(false);
                    messageText.setText(mContext.getString(R.string.app_market_bar_downloaded));
                    addView(messageText);
                    break;
                case 4:
                    statusText.setText(mContext.getString(R.string.app_market_state_waiting));
                    percentText.setText(downloadTask.getProgress() + "%");
                    progressBar.setProgress(downloadTask.getProgress());
                    break;
                //待安装
                case 5:
                    setProgressVisible(false);
                    messageText.setText(mContext.getString(R.string.app_market_state_wait_install));
                    addView(messageText);
                    break;
                case 10000:
                    setProgressVisible(false);
                    messageText.setText(mContext.getString(R.string.app_market_state_installed));
                    addView(messageText);
                    break;
                // Any other state leaves the progress rows visible with their previous text.
                default:
                    break;
            }

            // Pause icon for states 0 and 4, start icon for state 1; every other state keeps the
            // icon it had before.
            if (downloadTask.getState() == 0
                    || downloadTask.getState() == 4) {
                this.actionIcon.setImageResource(R.drawable.app_market_download_icon_pause_selector);
            } else if (downloadTask.getState() == 1) {
                this.actionIcon.setImageResource(R.drawable.app_market_download_icon_start_selector);
            }

        }
    }

    /**
     * 初始化数据，刷新显示
     */
    public void setDownloadTask(AppMarketItem task) {
        // refreshView reads the inflated child views, so this must be called after
        // onFinishInflate.
        this.downloadTask = task;
        this.refreshView();
    }

    public void setDownloadInfo(EventCallback downloadInfo) {
        this.downloadInfo = downloadInfo;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on attach and released in onDetachedFromWindow, so the receivers live only
        // while the bar is on screen.
        registerReceivers();
    }

    /**
     * 安装
     */
    @Override
    public void onClick(View v) {
        // With no task set, a click simply hides the bar.
        if (downloadTask == null) {
            setVisibility(GONE);
        } else {
            switch (downloadTask.getState()) {
                //已下载：安装APK
                case 3:
                    // If the downloaded file is gone, the state drops to 6, which the refresh
                    // turns into a reset, hidden bar, and a toast reports the missing file.
                    File file = new File(downloadTask.getLocalPath());
                    if (!file.exists()) {
                        downloadTask.setState(6);  // 修改state，重新下载
                        this.refreshView();
                        ToastNotifier.showToast(mContext, R.string.app_market_file_missing);
                    } else{
                        ApkInstaller.installApkFile(mContext, file);

                    }
                    break;
                //待安装
                case 5:
                    // State 5 hands installation to AppMarketUtils; clicks in any other state do
                    // nothing.
                    AppMarketUtils.installApp(downloadTask, mContext);
                    break;
            }
        }

    }

    /**
     * 解绑receiver
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the registration in onAttachedToWindow.
        unregisterReceivers();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Each of these ids must exist in the inflated layout, or later calls on the missing view
        // throw NullPointerException.
        this.progressContainer = findViewById(R.id.appmarket_download_bar_progress_contailer);
        this.actionContainer = findViewById(R.id.appmarket_download_bar_action_buttons);

        this.percentText = (TextView) findViewById(R.id.appmarket_download_bar_status_value_text);
        this.statusText = (TextView) findViewById(R.id.appmarket_download_bar_status_text);
        this.progressBar = (ProgressBar) findViewById(R.id.appmarket_download_bar_progress_bar);
        this.actionIcon = (ImageView) findViewById(R.id.appmarket_download_bar_action_icon);
        this.cancelIcon = (ImageView) findViewById(R.id.appmarket_download_bar_confirm_cancel_icon);

        this.downloadManager = new DownloadServiceClient(mContext);

        this.bindClickListeners();

    }

}
