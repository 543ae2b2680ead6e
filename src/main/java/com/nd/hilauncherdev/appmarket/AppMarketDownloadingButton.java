/*
 * A compact status button for one AppMarketItem: an icon in states 2 and 6, otherwise a text label
 * holding a percentage or a state string. The item arrives through setTag, which stores it and
 * refreshes the view, and handleAction carries out the action for the current state: open an
 * activity by action string, start a download or install the APK. Three broadcast receivers built
 * around this button are registered on attach and released on detach. onFinishInflate must run
 * before any refresh, since refreshView uses the views it finds.
 */
package com.nd.hilauncherdev.appmarket;

import com.nd.android.pandahome.hd.R;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.kitset.util.ApkInstaller;
import com.nd.hilauncherdev.kitset.util.ToastNotifier;

import java.io.File;

/**
 * 应用下载状态按钮
 */
public class AppMarketDownloadingButton extends LinearLayout {

    private final String logTag = "AppMarketDownloadingButton";

    private ImageView iconView;
    private TextView statusText;

    /**
     * Set in this class only through setTag.
     */
    AppMarketItem downloadTask;

    private BroadcastReceiver downloadStateReceiver;

    private BroadcastReceiver packageReceiver;
    private BroadcastReceiver silentInstallReceiver;

    public AppMarketDownloadingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppMarketDownloadingButton(Context context) {
        super(context);
    }

    /**
     * 注册应用安装卸载、下载状态与静默安装广播
     */
    private void registerReceivers() {
        // Package added and removed broadcasts carry a package: URI as data, so the filter needs
        // the "package" scheme to match them.
        try {
            if (packageReceiver == null) {
                packageReceiver = new PackageChangeReceiver(this);
                IntentFilter intentFilter = new IntentFilter(
                        Intent.ACTION_PACKAGE_ADDED);
                intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
                intentFilter.addDataScheme("package");
                mContext.registerReceiver(packageReceiver, intentFilter);
            }
            if (downloadStateReceiver == null) {
                IntentFilter intentFilter = new IntentFilter("com.nd.android.pandahome.hd_APK_DOWNLOAD_STATE");
                downloadStateReceiver = new DownloadingButtonReceiver(this);
                mContext.registerReceiver(downloadStateReceiver, intentFilter);

            }

            if (silentInstallReceiver == null) {
                IntentFilter intentFilter = new IntentFilter("receiver_app_silent_install");
                silentInstallReceiver = new DownloadButtonSilentInstallReceiver(this);
                mContext.registerReceiver(silentInstallReceiver, intentFilter);
            }

        } catch (Exception e) {
        }
    }

    /**
     * Each field is cleared after unregistering so the next attach registers fresh receivers.
     */
    private void unregisterReceivers() {
        try {
            if (downloadStateReceiver != null) {
                mContext.unregisterReceiver(downloadStateReceiver);
            }
            downloadStateReceiver = null;

            if (packageReceiver != null) {
                mContext.unregisterReceiver(packageReceiver);
            }
            packageReceiver = null;

            if (silentInstallReceiver != null) {
                mContext.unregisterReceiver(silentInstallReceiver);
            }
            silentInstallReceiver = null;
        } catch (Exception e) {
        }
    }


    /**
     * 刷新显示
     */
    public void refreshView() {
        // Without a task the view is left as it is.
        if (downloadTask != null) {
            if (downloadTask.getState() == 2
                    || downloadTask.getState() == 6) {
                iconView.setVisibility(View.VISIBLE);
                statusText.setVisibility(View.GONE);
            } else {
                iconView.setVisibility(View.GONE);
                statusText.setVisibility(View.VISIBLE);
            }
            // Clickability is restored on every refresh; only state 10000 turns it off.
            setClickable(true);
            // status stays null in states 2, 6 and any unlisted state, so the label keeps its old
            // text; in 2 and 6 it is hidden anyway.
            String status = null;
            switch (downloadTask.getState()) {
                //下载中
                case 0:
                    // For example, progress 37 shows "37%".
                    status = downloadTask.getProgress() + "%";
                    break;
                case 1:
                    status = mContext.getString(R.string.app_market_state_paused);
                    break;
                //已下载
                case 3:
                    status = mContext.getString(R.string.app_market_state_downloaded);
                    break;
                case 4:
                    status = mContext.getString(R.string.app_market_state_waiting);
                    break;
                //待安装
                case 5:
                    status = mContext.getString(R.string.app_market_state_wait_install);
                    break;
                case 10000:
                    status = mContext.getString(R.string.app_market_state_installed);
                    setClickable(false);
                    break;
                default:
                    break;
            }
            if (status != null) {
                statusText.setText(status);
            }
        }
    }

    /**
     * 处理点击事件
     */
    public void handleAction() {
        // Nothing in this class calls this; the action depends only on the task's current state.
        if (downloadTask != null) {
            switch (downloadTask.getState()) {
                //下载中
                case 0:
                case 1:
                case 4:
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is not an
                    // Activity; SHOW_TYPE 0 is passed with it.
                    Intent intent = new Intent("com.nd.android.pandahome.hd.downloadmanager.SHOW");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("SHOW_TYPE", 0);
                    mContext.startActivity(intent);
                    break;
                //未下载
                case 2:
                case 6:
                    AppMarketUtils.startDownload(mContext, downloadTask);

                    // Refreshes right after starting so the view shows whatever state
                    // startDownload leaves on the item.
                    refreshView();
                    break;
                //已下载
                case 3:
                    File file = new File(downloadTask.getLocalPath());
                    if (!file.exists()) {
                        // A missing file moves the task to state 6 and shows a toast, but the view
                        // is not refreshed here.
                        downloadTask.setState(6);  // 修改state，重新下载
                        ToastNotifier.showToast(mContext, R.string.app_market_file_missing);
                    } else {
                        ApkInstaller.installApkFile(mContext, file);

                    }
                    break;
                //待安装
                case 5:
                    // State 5 hands installation to AppMarketUtils; states not listed do nothing.
                    AppMarketUtils.installApp(downloadTask, mContext);
                    break;
            }
        }

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on attach and released in onDetachedFromWindow.
        registerReceivers();
    }

    /**
     * 解绑receiver
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterReceivers();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Both ids must exist in the inflated layout, or refreshView throws NullPointerException.
        this.iconView = (ImageView) findViewById(R.id.appmarket_app_download_button_icon_view);
        this.statusText = (TextView) findViewById(R.id.appmarket_app_download_button_status_text);
    }

    /**
     * 设置数据对象，刷新显示
     */
    @Override
    public void setTag(Object tag) {
        super.setTag(tag);
        // Tags of any other type are still stored by View.setTag but leave downloadTask and the
        // display unchanged.
        if (tag != null && tag instanceof AppMarketItem) {
            this.downloadTask = (AppMarketItem) tag;
            this.refreshView();
        }
    }
}
