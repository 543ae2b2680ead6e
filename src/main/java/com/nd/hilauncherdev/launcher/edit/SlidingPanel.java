/*
 * Runs off the main thread, asks the download client for the task of a widget's detail url and
 * posts a DownloadStatusUpdater to the sliding view with the state found, so that the row's text
 * and icon are changed on the view's own thread.
 */
package com.nd.hilauncherdev.launcher.edit;

import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.drawer.item.WidgetItem;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceClient;
import com.nd.hilauncherdev.widget.shop.data.WidgetShopApi;

/**
 * Looks up, off the main thread, how far the download of a widget's application is, and has the
 * widget's row show it.
 */
public class SlidingPanel implements Runnable {

    final LauncherEditSlidingView slidingView;
    private final DownloadServiceClient client;
    private final WidgetItem item;
    private final TextView progressView;
    private final ImageView statusIcon;

    SlidingPanel(LauncherEditSlidingView slidingView, DownloadServiceClient client, WidgetItem item, TextView progressView,
            ImageView statusIcon) {
        this.slidingView = slidingView;
        this.client = client;
        this.item = item;
        this.progressView = progressView;
        this.statusIcon = statusIcon;
    }

    @Override
    public void run() {
        // Tasks are looked up by the detail url built from the package name, so the key must be
        // built the same way where the download is started.
        BaseDownloadInfo info = client.getTaskInfo(WidgetShopApi.buildDetailUrl(item.getPackageName()));
        // A state of -1 means no task was found; info is then null and is passed on as is.
        int state = info != null ? info.getState() : -1;
        // Posting to the view runs the updater on the main thread, where views may be changed.
        slidingView.post(new DownloadStatusUpdater(this, item, state, progressView, info, statusIcon));
    }
}
