/*
 * Drains the service's download queue on a background thread, downloading each queued URL that has
 * both a file name and a task entry, then recording the outcome. For each URL it reads the task
 * array from DownloadService.downTasks, calls the service's downloadFile and branches on the
 * returned string. A "pause" result marks the task paused, any other non-null result starts
 * InstallThemeThread, and null marks it failed. A run that finds the static running flag already
 * set returns at once.
 */
package com.nd.hilauncherdev.shop.shop3.down;

import android.app.PendingIntent;
import android.util.Log;

import com.nd.hilauncherdev.shop.shop3.db.DownTaskStore;
import com.nd.hilauncherdev.shop.shop3.theme.Logger;
import com.nd.android.pandahome.hd.R;

class DownloadThread extends Thread {
    final DownloadService service;

    public DownloadThread(DownloadService downloadService) {
        this.service = downloadService;
    }

    public void run() {
        if (!DownloadService.running) {
            DownloadService.running = true;
            // A null from poll ends the loop, so the thread exits once the queue is empty.
            String url = (String) DownloadService.downQueue.poll();
            while (url != null) {
                String fileName = this.service.getFileName(url);
                if (fileName != null) {
                    Object[] taskInfo = (Object[]) DownloadService.downTasks.get(url);
                    // URLs with no task entry are skipped with no state change or notification.
                    if (taskInfo == null) {
                        url = (String) DownloadService.downQueue.poll();
                    } else {
                        Logger.logDownloadStart(this.service.context, (String) taskInfo[1]);
                        String filePath = DownloadService.downloadDir + fileName;
                        PendingIntent contentIntent = this.service.getContentIntent((String) taskInfo[1]);
                        Log.d("com.nd.hilauncherdev.shop3.down", "DownThread run() themeId=" + ((String) taskInfo[1]));
                        // Element 4 is optional, so a four-element task array yields a placeId of
                        // -1.
                        int placeId = taskInfo.length >= 5 ? (Integer) taskInfo[4] : -1;
                        String result = this.service.downloadFile(url, filePath, this.service.context, (Integer) taskInfo[0], (String) taskInfo[2], this.service.context.getResources().getString(R.string.theme_downloading_tip), contentIntent, placeId);
                        Log.v("com.nd.hilauncherdev.shop3.down", "downloadFile return = " + result);
                        if (result != null) {
                            // Case is ignored, so "PAUSE" maps to state 2, and any other non-null
                            // result such as a path maps to 3.
                            int state = result.equalsIgnoreCase("pause") ? 2 : 3;
                            DownTaskStore.getInstance(this.service.context).updateState((String) taskInfo[1], state);
                            if (result.equalsIgnoreCase("pause")) {
                                Log.d("com.nd.hilauncherdev.shop3.down", "downloadCancelledNotification=" + taskInfo[0]);
                                DownloadNotification.downloadCancelledNotification(this.service.context, ((Integer) taskInfo[0]).intValue());
                            } else {
                                // Moves the stored file name from the URL key to the result key,
                                // so later lookups use the downloaded result.
                                if (ThemeDownloadManager.fileNames.containsKey(url)) {
                                    ThemeDownloadManager.fileNames.put(result, ThemeDownloadManager.fileNames.get(url));
                                    ThemeDownloadManager.fileNames.remove(url);
                                }
                                new InstallThemeThread(this.service, result, (String) taskInfo[1], url).start();
                            }
                        } else {
                            // State -1 records the failure under the theme id in element 1, and
                            // the task is then removed so the URL can be queued again.
                            DownTaskStore.getInstance(this.service.context).updateState((String) taskInfo[1], -1);
                            DownloadNotification.downloadFailedNotification(this.service.context, ((Integer) taskInfo[0]).intValue(), (String) taskInfo[2], contentIntent);
                            Logger.logDownloadFail(this.service.context, (String) taskInfo[1]);
                            if (DownloadService.downTasks.containsKey(url)) {
                                DownloadService.downTasks.remove(url);
                            }
                        }
                        // Each handled URL advances the loop whatever the outcome.
                        url = (String) DownloadService.downQueue.poll();
                    }
                } else {
                    // no file name for this url: move on to the next queued one
                    url = (String) DownloadService.downQueue.poll();
                }
            }
            // Cleared only after the queue is drained, so a later thread can start a new run.
            DownloadService.running = false;
        }
    }
}
