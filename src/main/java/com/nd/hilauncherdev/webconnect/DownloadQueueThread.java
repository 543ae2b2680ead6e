/*
 * Drains the service's pending URL queue one download at a time on a single worker thread. Each
 * URL's config comes from downloadTasks, and the result of downloadFile decides what follows. A
 * returned path is handed to DownloadCleanupThread, "pause" clears the active entry and the
 * notification, and null reports failure and drops the task. The service's workerRunning flag
 * keeps onStart from launching a second worker while this one is draining.
 */
package com.nd.hilauncherdev.webconnect;

import com.nd.hilauncherdev.kitset.util.ThreadUtils;

class DownloadQueueThread extends Thread {
    final SimpleDownloadService service;

    DownloadQueueThread(SimpleDownloadService simpleDownloadService) {
        super();
        this.service = simpleDownloadService;
    }

    public void run() {
        if (!this.service.workerRunning) {
            this.service.workerRunning = true;

            String urlStr = (String) SimpleDownloadService.pendingUrls.poll();
            while (urlStr != null) {
                final Object[] configItem = (Object[]) SimpleDownloadService.downloadTasks.get(urlStr);
                // A URL whose task was removed after it was queued is skipped.
                if (configItem == null) {
                    urlStr = (String) SimpleDownloadService.pendingUrls.poll();
                    continue;
                }

                int position = ((Integer) configItem[0]).intValue();
                String solidIdentifier = (String) configItem[1];
                String title = (String) configItem[2];
                String dir = (String) configItem[3];
                String name = (String) configItem[4];
                // Tasks without a file name are passed over with no broadcast and no download.
                if (name != null) {
                    service.sendStartBroadcast(service.context, solidIdentifier);

                    String fullPath = dir + name;
                    String titleHint = title + " : downloading...";

                    String filePath = service.downloadFile(service.context, position, solidIdentifier, urlStr, fullPath,//file full-name.
                            title, titleHint);

                    if (filePath != null) {
                        // downloadFile returns "pause" once the URL is no longer in downloadTasks,
                        // so only the active entry and the notification are left to clear here.
                        if (filePath.equalsIgnoreCase("pause")) {
                            SimpleDownloadService.activeIdentifiers.remove(solidIdentifier);
                            SimpleDownloadService.cancelNotification(service.context, position);
                        } else {
                            ThreadUtils.execute(new DownloadCleanupThread(service, filePath, urlStr));
                        }

                    } else {
                        // 下载失败
                        SimpleDownloadService.activeIdentifiers.remove(solidIdentifier);
                        service.sendFailBroadcast(service.context, solidIdentifier);
                        // This uses the fixed id 594111 that progress notifications also use, so
                        // the failure notice takes the place of the progress one.
                        SimpleDownloadService.showFailureNotification(service.context, 594111, title, null);
                        if (SimpleDownloadService.downloadTasks.containsKey(urlStr)) {
                            SimpleDownloadService.downloadTasks.remove(urlStr);
                        }
                    }
                }
                urlStr = (String) SimpleDownloadService.pendingUrls.poll();
            }
        }
        // The flag is cleared when the queue is empty, so the next onStart starts a new worker.
        this.service.workerRunning = false;
    }
}
