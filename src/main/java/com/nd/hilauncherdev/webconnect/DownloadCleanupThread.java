/*
 * Finishes a download whose file has already been written. It looks up the task saved under the
 * URL, clears the task's notification and bookkeeping entries in SimpleDownloadService's shared
 * maps and sets, and sends the finish broadcast. Any exception during that work sends the fail
 * broadcast instead.
 */
package com.nd.hilauncherdev.webconnect;

import android.app.NotificationManager;
import android.content.Context;

class DownloadCleanupThread extends Thread {
    final SimpleDownloadService service;
    String filePath;
    String url;

    public DownloadCleanupThread(SimpleDownloadService simpleDownloadService, String filePath, String url) {
        super();
        this.service = simpleDownloadService;

        this.filePath = filePath;
        this.url = url;
    }

    public void run() {
        if (filePath != null) {
            // The config layout is [position, identifier, title, directory, name], as stored by
            // onStart; position is also the notification id cancelled below.
            final Object[] configItem = (Object[]) SimpleDownloadService.downloadTasks.get(url);
            int position = ((Integer) configItem[0]).intValue();
            String solidIdentifier = (String) configItem[1];
            String title = (String) configItem[2];
            String fileDir = (String) configItem[3];
            try {
                NotificationManager mNotifyMgr = (NotificationManager) service.context.getSystemService(Context.NOTIFICATION_SERVICE);

                // Removes the notification with the specified id
                mNotifyMgr.cancel(position);
                SimpleDownloadService.completedNotificationIds.remove(Integer.valueOf(position));

                SimpleDownloadService.activeIdentifiers.remove(solidIdentifier);

                // The task leaves downloadTasks only after the finish broadcast, and its removal
                // lets the same URL be queued again.
                service.sendFinishBroadcast(service.context, solidIdentifier);
                SimpleDownloadService.downloadTasks.remove(url);
                SimpleDownloadService.identifierToTempPath.remove(solidIdentifier);
            } catch (Exception e2) {
                // 下载失败
                service.sendFailBroadcast(service.context, solidIdentifier);
            }
        }
    }
}
