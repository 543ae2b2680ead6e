/*
 * Updates one widget preview view from launcher broadcasts. A font refresh reapplies the font to
 * its paint, and the refresh and new-download broadcasts redraw it. Download-state broadcasts for
 * the item's package set its status icon and percentage badge. An init broadcast clears a leftover
 * badge once the download service no longer has the task. Changes go through the view's itemInfo,
 * statusIcon, badgeText and downloadInfo fields, and the view is then redrawn.
 */
package com.nd.hilauncherdev.drawer.view;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.basecontent.HiBroadcastReceiver;
import com.nd.hilauncherdev.drawer.item.IconCacheConfig;
import com.nd.hilauncherdev.drawer.item.WidgetItem;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.kitset.util.AppLauncherUtils;
import com.nd.hilauncherdev.kitset.util.FontLoader;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceClient;

/**
 * 微件预览广播接收类
 * <p/>
 * 该类接收广播，并据此刷新微件预览视图的状态。<br>
 *
 * @see WidgetPreviewView
 */
class WidgetPreviewReceiver extends HiBroadcastReceiver {
    /**
     * 微件预览视图类
     */
    final WidgetPreviewView view;

    /**
     * 带参数的构造函数
     *
     * @param view 用于预览的微件预览视图类
     */
    WidgetPreviewReceiver(final WidgetPreviewView view) {
        this.view = view;
    }

    /**
     * 接收广播时所需要处理的逻辑，包含更新名称，刷新界面等
     *
     * @param context 上下文对象
     * @param intent  携带应用信息或界面信息的意图对象
     */
    @Override
    public void onReceive(final Context context, final Intent intent) {
        final String action = intent.getAction();
        if ("nd.panda.action.internal.refresh.app.name".equals(action)) {
            // Uses invalidate, which must be called on the UI thread, while the other branches use
            // postInvalidate.
            FontLoader.applyFont(view.paint);
            view.invalidate();
        } else if ("com.nd.android.pandahome.refresh_widgets_update_view".equals(action)) {
            // Only WidgetItem previews react; other item types ignore this broadcast.
            if (!(view.itemInfo instanceof WidgetItem)) {
                return;
            }
            view.postInvalidate();
        } else if ("com.nd.android.pandahome.hd_APK_DOWNLOAD_STATE".equals(action)) {
            if (!(view.itemInfo instanceof WidgetItem)) {
                return;
            }
            // 对应用下载状态进行处理
            final WidgetItem itemInfo = (WidgetItem) view.itemInfo;
            // A missing identification extra clears the badge. A package mismatch, compared
            // case-insensitively, changes nothing but still reaches the redraw below.
            final String identification = intent.getStringExtra("identification");
            if (identification != null) {
                if (identification.equalsIgnoreCase(itemInfo.getPackageName())) {
                    // The download client is created on the first matching broadcast and kept on
                    // the view for later ones.
                    if (view.downloadInfo == null) {
                        view.downloadInfo = new DownloadServiceClient(view.getContext());
                    }
                    // progress defaults to 0 and state to 6 when absent; 6 matches none of the
                    // handled states, so only the redraw follows.
                    final int progress = intent.getIntExtra("progress", 0);
                    int state = intent.getIntExtra("state", 6);
                    // 下载中状态
                    if (state == 0) {
                        // States 0, 1 and 4 return before the redraw when the download client has
                        // no task for this package.
                        if (view.downloadInfo.getTaskInfo(itemInfo.getPackageName()) == null) {
                            return;
                        }
                        if (!itemInfo.isNeedsRefresh()) {
                            itemInfo.setNeedsRefresh(true);
                        }
                        // 下载时显示下载图标
                        view.statusIcon = view.getContext().getResources().getDrawable(
                                R.drawable.widget_preview_downloading_icon);
                        // Progress 100 while still in state 0 shows 0% instead of 100%, e.g. 40
                        // shows 40% and 100 shows 0%.
                        if (progress == 100) {
                            view.badgeText = "0%";
                        } else {
                            view.badgeText = progress + "%";
                        }

                    } else if (progress == 100 && state == 3) {
                        // 进度完成并开始安装状态
                        itemInfo.setNeedsRefresh(false);
                        // Reached only for state 3 with progress exactly 100; state 3 with any
                        // other progress matches no branch and only redraws. Clearing the badge
                        // and the refresh flag ends the progress display.
                        view.badgeText = "";
                        // 安装时显示运行图标
                        view.statusIcon = view.getContext().getResources().getDrawable(
                                R.drawable.widget_preview_open_icon);
                        // 进行统计
                        StatisticsReporter
                                .report(view.getContext(),
                                        5000104,
                                        identification);
                    } else if (state == 2) {
                        // 应用未安装时恢复下载图标
                        if (AppLauncherUtils.isPackageInstalled(view.getContext(),
                                itemInfo.getPackageName())) {
                            // If the package is already installed, state 2 leaves the view
                            // unchanged; otherwise it resets the view to the downloading icon with
                            // no badge.
                            return;
                        }

                        itemInfo.setNeedsRefresh(false);
                        view.statusIcon = view.getContext().getResources().getDrawable(
                                R.drawable.widget_preview_downloading_icon);
                        view.badgeText = "";
                    } else if (state == 1) {
                        if (view.downloadInfo.getTaskInfo(itemInfo.getPackageName()) == null) {
                            return;
                        }
                        // State 1 shows the retry icon and clears the badge but leaves the refresh
                        // flag as it was.
                        view.badgeText = "";
                        // 显示重试图标
                        view.statusIcon = view.getContext().getResources().getDrawable(
                                R.drawable.widget_preview_retry_icon);
                    } else if (state == 4) {
                        if (view.downloadInfo.getTaskInfo(itemInfo.getPackageName()) == null) {
                            return;
                        }
                        if (!itemInfo.isNeedsRefresh()) {
                            itemInfo.setNeedsRefresh(true);
                        }
                        // State 4 sets the badge to 0% without changing the status icon.
                        view.badgeText = "0%";
                    }
                }
            } else {
                view.badgeText = "";
            }
            // Redraws for every download-state broadcast that gets this far, including ones for
            // other packages.
            view.postInvalidate();
        } else if ("com.nd.android.pandahome.refresh_widgets_has_new_download"
                .equals(action)) {
            if (view.itemInfo instanceof WidgetItem) {
                // 有新下载时刷新样式
                if (((WidgetItem) view.itemInfo).getKind() == 5) {
                    IconCacheConfig.getInstance().setDirty(true);
                    view.postInvalidate();
                }
            }
        } else if ("com.nd.android.pandahome.refresh_widgets_init_download_state".equals(action)) {
            // 根据下载状态还原View的样式
            if (view.badgeText != null && !view.badgeText.equals("")) {
                if (view.itemInfo instanceof WidgetItem) {
                    final WidgetItem itemInfo = (WidgetItem) view.itemInfo;
                    final DownloadServiceClient downloadInfo = new DownloadServiceClient(
                            view.getContext());
                    if ((downloadInfo != null)
                            && (downloadInfo.getTaskInfo(itemInfo
                            .getPackageName()) == null)) {
                        itemInfo.setNeedsRefresh(false);
                        view.badgeText = "";
                        view.postInvalidate();
                    }
                }
            }
        }
    }
}
