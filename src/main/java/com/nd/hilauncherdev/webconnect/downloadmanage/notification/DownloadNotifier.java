/*
 * Queued download task that mirrors its lifecycle through NotificationHelper and state broadcasts.
 * onProgress posts the start notification and broadcasts the state. onProgressUpdate goes through
 * the placeholder notification, which posts nothing, and then broadcasts. onFinish posts a
 * notification that opens the downloaded APK. onComplete calls download(), which posts the failure
 * notification. Each notification is labelled with the inherited suffix, and each broadcast
 * carries the superclass url as download_url.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.notification;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;

import com.nd.hilauncherdev.framework.download.QueuedDownloadTask;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;

public class DownloadNotifier extends QueuedDownloadTask {
    /**
     * This field is private and never assigned here, so it keeps its default 0;
     * NotificationHelper's posting paths do not use it.
     */
    private int notificationId;
    
    public DownloadNotifier(String downloadUrl, String title, String tmpdownloadPath, String descStr) {
        super(downloadUrl, title, tmpdownloadPath, descStr);
    }
    private void notifyProgress(String url, long currentSize, long totalSize, int progress, int difTime) {
                String downloadUrl = suffix;
                // Tapping opens the download manager screen; FLAG_UPDATE_CURRENT reuses the
                // pending intent with request code 0 and refreshes its extras.
                Intent downloadMgrIntent = new Intent("com.nd.android.pandahome.hd.downloadmanager.SHOW");
                PendingIntent contentIntent = PendingIntent.getActivity(context, 0, downloadMgrIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                // Broadcast notification
                NotificationHelper.showPlaceholderNotification(context, notificationId, downloadUrl, null, contentIntent, progress);

                // Broadcast to internal lisenters;
                broadcastState(url, currentSize, totalSize, progress, difTime);
    }
    private void showFinishedNotification(String localUrl)
    {
      String downloadUrl = suffix;
      Intent intent = new Intent(Intent.ACTION_VIEW);
      intent.setDataAndType(Uri.parse("file://"+localUrl), "application/vnd.android.package-archive");
      PendingIntent contentIntent = PendingIntent.getActivity(context, 0,  intent, 0);
      NotificationHelper.showFinishedNotification(context, notificationId, downloadUrl, null, contentIntent);
    }
    private void notifyStarted(String url, long currentSize, long totalSize, int progress, int difTime) {
        String downloadUrl = suffix;
        Intent downloadMgrIntent = new Intent("com.nd.android.pandahome.hd.downloadmanager.SHOW");
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0,  downloadMgrIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationHelper.showStartNotification(context, notificationId, downloadUrl, null, contentIntent, progress);
        
        // Broadcast to internal lisenters;
        broadcastState(url, currentSize, totalSize, progress, difTime);
    }
    
    /**
     * The state parameter receives difTime, which every caller in this class passes as 0.
     */
    private void broadcastState(String url, long currentSize, long totalSize, int progress, int state) {
        Intent intentState = new Intent("com.nd.android.pandahome.hd_APK_DOWNLOAD_STATE");
        // identification holds the callback's url argument, while download_url holds the
        // superclass url field.
        String identification = url;
        intentState.putExtra("identification", identification);
        intentState.putExtra("download_url", super.url);
        intentState.putExtra("progress", progress);
        intentState.putExtra("state", state);
        
        // A currentSize of -1 leaves out download_size, and a totalSize of 0 or less leaves out
        // total_size.
        if(currentSize != -1)
            intentState.putExtra("download_size", String.valueOf(currentSize));
        if(totalSize > 0)
            intentState.putExtra("total_size", totalSize);
        
        context.sendBroadcast(intentState);
    }
    /**
     * Posts the failure notification, whose pending intent wraps an empty Intent.
     */
    private void download()
    {

        String downloadUrl = suffix;
        Intent intent = new Intent();
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0,  intent, 0);
        NotificationHelper.showFailedNotification(context, notificationId, downloadUrl, contentIntent);
    }
    
    @Override
    protected void onComplete(BaseDownloadInfo info, String url, String path) {
        super.onComplete(info, url, path);
        download();
    }    
    
    @Override
    protected void onStatusChanged(String url, String urlTitle, int oldStatus, long fileSize, long downloaded) {
        super.onStatusChanged(url, urlTitle, oldStatus, fileSize, downloaded);
    }    

    @Override
    protected void onProgress(String url, String url1, long currentSize, int progress) {
        super.onProgress(url, url1, currentSize, progress);
        // The total is passed as 0, so this broadcast never includes total_size.
        notifyStarted(url, currentSize, 0, progress, 0);
    }

    @Override
    protected void onProgressUpdate(String url, String url1, long kbPerSeconds, long currentSize, int progress) {
        super.onProgressUpdate(url, url1, kbPerSeconds, currentSize, progress);
        // kbPerSeconds goes into the totalSize slot, so it is broadcast as total_size whenever it
        // is positive.
        notifyProgress(url, currentSize, kbPerSeconds, progress, 0);
    }

    @Override
    protected void onFinish(String url, String title, String localUrl, long size) {
        super.onFinish(url, title, localUrl, size);
        showFinishedNotification(localUrl);
    }
}
