/*
 * Extends the framework DownloadTask to react to each download stage. At each stage it posts a
 * notification under an id derived from the task id, sends a download-state broadcast, informs any
 * DownloadObserver and the file type's DownloadAction, and saves progress through
 * DownloadInfoUtils. On completion, on a state change and on finish it removes the task from
 * DownloadQueue and then calls resolveUrl, which starts the next pending task only when no task is
 * active. Data for each event is looked up in DownloadQueue by id. In onFinish, and for error code
 * 1, it falls back to the controller's own downloadInfo once the task has left the queue.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import android.app.PendingIntent;
import android.content.Intent;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.framework.download.DownloadTask;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.webconnect.downloadmanage.format.FileSizeFormatter;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.action.DownloadAction;
import com.nd.hilauncherdev.webconnect.downloadmanage.notification.NotificationHelper;

import java.util.HashMap;

/**
 * 下载任务：更新通知栏、发送下载状态广播，并调度下载队列中的后续任务。
 */
public class DownloadTaskController extends DownloadTask {

    /**
     * Derived from the task id and passed to every NotificationHelper call, so all stages of one
     * task share one notification id.
     */
    private int notificationId;

    private DownloadObserver listener;

    public DownloadTaskController(BaseDownloadInfo downloadInfo) {
        // Java requires delegation to the four-argument constructor first; after it, the task
        // title, when present, replaces the notice text suffix, and the info is linked back to
        // this task.
        this(downloadInfo.identification, downloadInfo.downloadUrl, downloadInfo.fileName, downloadInfo.savedDir);
        if (downloadInfo.title != null) {
            suffix = downloadInfo.title;
        }
        downloadInfo.downloadTask = this;
        this.downloadInfo = downloadInfo;
    }

    public DownloadTaskController(String taskId, String url, String name, String output) {
        super(url, output, name, null);
        // Example: a task id whose hashCode is -97 gives notificationId 97; the same id gives the
        // same notification id each time.
        notificationId = Math.abs(taskId.hashCode());
    }

    @Override
    protected void onComplete(BaseDownloadInfo download, String id /* url */, String status) {

        // 静默安装的APK不显示通知栏提示
        final boolean silent = isSilentApk(download);

        // 删除下载队列中对应的BaseDownloadInfo
        DownloadQueue.removeTask(id);

        // The queue entry is already removed, so the later resolveUrl call no longer sees this
        // task and can start the next pending one.
        if (!silent) {
            // Posts its notice through showFailedNotification and broadcasts state 7.
            showDownloadNotice(download, id);
        }

        // The action comes from the controller's own downloadInfo, not from the download argument;
        // onProgress and onFinish do the same.
        DownloadAction action = downloadInfo.fileType.getAction();
        if (action != null) {
            action.onEvent(context, id, status);
        }

        // 开始处理后面的任务
        resolveUrl();

        if (listener != null) {
            // The status string is passed as the name argument.
            listener.onDownloadStarted(id, status);
        }

    }

    @Override
    protected void onStatusChanged(String id, String url, int errorCode, long totalSize, long downloadedSize) {
        BaseDownloadInfo download = DownloadQueue.findTask(id);
        // Error code 2 for a task that is no longer queued only broadcasts and advances the queue;
        // the observer is not called on this path.
        if(download == null && errorCode == 2) {

            // Sizes of -1 leave out both size extras: download_size is skipped for -1, and
            // total_size needs a value above 0.
            broadcastState(id, -1, -1, 0, 2);

            // 开始处理后面的任务
            resolveUrl();
        } else {

            // errorCode 1 saves the task's state before the broadcast; a task no longer queued
            // falls back to this controller's own downloadInfo.
            if (errorCode == 1) {
                if (download == null) {
                    download = downloadInfo;
                }
                // Saves the task's state before its sizes are broadcast with state 1.
                DownloadInfoUtils.updateDownloadInfo(context, download);
                broadcastState(id, downloadedSize, totalSize, download.progress, 1);

            } else if(errorCode == 2) {

                broadcastState(id, -1, -1, 0, 2);
            }

            // 删除队列中对应的BaseDownloadInfo
            DownloadQueue.removeTask(id);

            // 开始处理后面的任务
            resolveUrl();
            // Reached for every case except error code 2 with an unqueued task; codes other than 1
            // and 2 only remove the task and advance the queue before this call.
            if (listener != null) {
                listener.onStateChanged(id, url, errorCode);
            }

        }
    }

    @Override
    protected void onProgress(String id, String url, long downloadedSize, int progress) {
        // A task no longer queued gets nothing here, so progress events that arrive after removal
        // post no notice.
        BaseDownloadInfo download = DownloadQueue.findTask(id);
        if (download != null) {

            // 静默安装的APK不显示通知栏提示
            final DownloadFileType fileType = download.fileType;
            Object[] params = getParams(fileType, id);

            final boolean silent = isSilentApk(download);
            if (!silent) {
                // Total size 0 and page index 0 mean the broadcast carries state 0 and no
                // total_size extra; the notice goes through showStartNotification.
                showErrorNotice(id, fileType, downloadedSize, 0, progress, 0, params);
            }

            DownloadAction action = downloadInfo.fileType.getAction();
            if (action != null) {
                action.onStatusChanged(context, download, id, url);
            }
            if (listener != null) {
                listener.onStatusChanged(id, url, progress);
            }

        }
    }

    @Override
    protected void onProgressUpdate(String id, String url, long totalSize, long downloadedSize, int progress) {
        BaseDownloadInfo download = DownloadQueue.findTask(id);
        if (download != null) {
            final DownloadFileType fileType = download.fileType;
            Object[] params = getParams(fileType, id);

            // 静默安装的APK不显示通知栏提示
            final boolean silent = isSilentApk(download);
            if (!silent) {
                // Unlike onProgress, this passes the real total size, so the state-0 broadcast can
                // include total_size.
                showDownloadingNotice(id, fileType, downloadedSize, totalSize, progress, 0, params);
            }
            if (listener != null) {
                listener.onProgressChanged(id, url, progress);
            }
        }
    }

    /**
     * 根据文件类型生成通知栏点击时使用的参数
     */
    private Object[] getParams(final DownloadFileType fileType, String id) {
        // Example: FILE_WALLPAPER gives {2}, which the notice helpers send as
        // download_action_show_page 2; FILE_PATTERN gives {id, type}, where type may be null; any
        // other type gives {0}.
        Object[] params;
        switch (fileType) {
            case FILE_THEME: params = new Object[]{1}; break;
            case FILE_WALLPAPER: params = new Object[]{2}; break;
            case FILE_PATTERN: params = new Object[]{id, getPatternType(id)}; break;
            default: params = new Object[]{0}; break;
        }
        return params;
    }

    @Override
    protected void onFinish(String id, String url, String fileName, long fileSize) {
        BaseDownloadInfo download = DownloadQueue.findTask(id);
        if(download != null) {
            // Marks the task complete before saving it, updating an existing record or inserting a
            // new one.
            download.progress = 100;
            download.downloadSize = download.totalSize;

            if(DownloadInfoUtils.hasDownloadInfo(context, download)) {
                DownloadInfoUtils.updateDownloadInfo(context, download);
            } else {
                DownloadInfoUtils.insertDownloadInfo(context, download);
            }
        }

        // A task missing from the queue falls back to this controller's own downloadInfo.
        if (download == null) {
            download = downloadInfo;
        }
        final DownloadFileType fileType = download.fileType;
        Object[] params = getParams(fileType, id);

        // 删除下载队列中对应的BaseDownloadInfo，开始处理后面的任务
        DownloadQueue.removeTask(id);
        resolveUrl();

        // 静默安装的APK不显示通知栏提示
        final boolean silent = isSilentApk(download);
        if (!silent) {
            showFinishedNotice(id, fileType, fileSize, fileName, params);
        }

        if (listener != null) {
            listener.onTaskCompleted(id, url, fileName);
        }

        DownloadAction action = downloadInfo.fileType.getAction();
        if (action != null) {
            action.onDownloaded(context, download, fileName);
        }

        // Only a resolved URL beginning with "http" (which includes https) starts a UrlLoadTask
        // through ThreadUtils; a null URL or any other scheme is skipped.
        if (download.resolvedUrl != null && download.resolvedUrl.startsWith("http")) {
            ThreadUtils.execute(new UrlLoadTask(this, download));
        }
    }

    /**
     * 返回花样下载任务的type参数，没有则返回null
     */
    public String getPatternType(String id) {
        // Returns null for non-pattern tasks, unqueued ids, tasks without addition info, and info
        // without a "type" key.
        BaseDownloadInfo download = DownloadQueue.findTask(id);
        if (download != null && download.fileType == DownloadFileType.FILE_PATTERN) {
            // 当前任务的key与id一致时，读取参数中的type
            if (download.identification.equals(id) && download.getAdditionInfo() != null) {
                final HashMap<String, String> params = download.getAdditionInfo();
                if(params.containsKey("type")) {
                    return params.get("type");
                }
            }
        }
        return null;
    }

    private void showErrorNotice(String id, DownloadFileType fileType, long downloadedSize, long totalSize, int progress, int pageIndex, Object[] params) {
        String contentText = suffix;
        PendingIntent contentIntent = null;
        Intent intent = null;
        switch (fileType) {
            case FILE_PATTERN: {
                // For patterns, params holds the id and then the type from getPatternType; a
                // present type must be a decimal integer string, or Integer.parseInt throws
                // NumberFormatException.
                String resId = (String) params[0];
                String type = (String) params[1];

                intent = new Intent("com.nd.android.pandahome.hd.pattern.detail.SHOW");
                intent.putExtra("resId", resId);
                if(params[1] != null) {
                    intent.putExtra("type", Integer.parseInt(type));
                }
                break;
            }
            default: {
                // Other types carry the Integer from getParams, which is 0, 1 or 2, so the page
                // extra is set.
                int showPage = (Integer) params[0];
                intent = new Intent("com.nd.android.pandahome.hd.downloadmanager.SHOW");
                if (showPage >= 0) {
                    intent.putExtra("download_action_show_page", showPage);
                }
                break;
            }
        }

        // Request code 0 with FLAG_UPDATE_CURRENT replaces the extras of a matching existing
        // PendingIntent instead of creating a new one.
        contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationHelper.showStartNotification(context, notificationId, contentText, null, contentIntent, progress);

        broadcastState(id, downloadedSize, totalSize, progress, pageIndex);
    }


    @Override
    public final void cancel() {
        // The task leaves the queue before the framework cancel runs, so queue lookups stop
        // finding it.
        DownloadQueue.removeTask(downloadInfo.identification);
        super.cancel();
    }


    /**
     * 如果没有正在下载的任务，开始下一个待处理的任务
     */
    private void resolveUrl() {
        // Starts at most one pending task, and only when the active list is empty; otherwise the
        // pending list is left as it is.
        if(DownloadQueue.hasNoActiveTasks()) {
            BaseDownloadInfo pollPendingTask = DownloadQueue.pollPendingTask();
            if (pollPendingTask != null) {
                pollPendingTask.start();
            }
        }
    }

    private void showDownloadingNotice(String id, DownloadFileType fileType, long downloadedSize, long totalSize, int progress, int pageIndex, Object[] params) {
        // The notice text is the suffix followed by the localized downloading string.
        String contentText = new StringBuilder(suffix).append(context.getResources().getString(R.string.common_downloading)).toString();
        PendingIntent contentIntent = null;
        Intent intent = null;
        switch (fileType) {
            case FILE_PATTERN: {
                String resId = (String) params[0];
                String type = (String) params[1];

                intent = new Intent("com.nd.android.pandahome.hd.pattern.detail.SHOW");
                intent.putExtra("resId", resId);
                if(params[1] != null) {
                    intent.putExtra("type", Integer.parseInt(type));
                }
                break;
            }
            default: {
                int showPage = (Integer) params[0];
                intent = new Intent("com.nd.android.pandahome.hd.downloadmanager.SHOW");
                if (showPage >= 0) {
                    intent.putExtra("download_action_show_page", showPage);
                }
                break;
            }
        }
        contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationHelper.showPlaceholderNotification(context, notificationId, contentText, null, contentIntent, progress);

        broadcastState(id, downloadedSize, totalSize, progress, pageIndex);
    }

    /**
     * 发送广播，通知状态发生改变
     */
    private void broadcastState(String id, long downloadedSize, long totalSize, int progress, int pageIndex) {
        // url comes from the superclass, and the pageIndex argument is sent as the "state" extra.
        // Example: broadcastState(id, 0, 0, 0, 7) includes download_size formatted from 0 but no
        // total_size, since 0 is not above 0.
        Intent intent = new Intent("com.nd.android.pandahome.hd_APK_DOWNLOAD_STATE");
        intent.putExtra("identification", id);
        intent.putExtra("download_url", url);
        intent.putExtra("progress", progress);
        if (downloadedSize != -1) {
            intent.putExtra("download_size", FileSizeFormatter.formatSize(downloadedSize));
        }

        if (totalSize > 0) {
            intent.putExtra("total_size", FileUtil.formatFileSize(totalSize));
        }
        intent.putExtra("state", pageIndex);
        context.sendBroadcast(intent);
    }

    private void showFinishedNotice(String id, DownloadFileType fileType, long downloadedSize, String fileName, Object[] params) {
        String text = suffix;
        PendingIntent contentIntent;
        Intent intent = null;
        switch (fileType) {
            case FILE_PATTERN: {
                // String.valueOf accepts a first element of any type, where the other notice
                // helpers cast it to String.
                String resId = String.valueOf(params[0]);
                String type = (String) params[1];

                intent = new Intent("com.nd.android.pandahome.hd.pattern.detail.SHOW");
                intent.putExtra("resId", resId);
                if(params[1] != null) {
                    intent.putExtra("type", Integer.parseInt(type));
                }
                break;
            }
            default: {
                int showPage = (Integer) params[0];
                intent = new Intent("com.nd.android.pandahome.hd.downloadmanager.SHOW");
                if (showPage >= 0) {
                    intent.putExtra("download_action_show_page", showPage);
                }
                break;
            }
        }
        contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationHelper.showFinishedNotification(context, notificationId, text, null, contentIntent);
        // The file size goes in as the downloaded size with total 0, so the broadcast has
        // download_size but no total_size, plus progress 100 and state 3.
        broadcastState(id, downloadedSize, 0, 100, 3);
    }

    private void showDownloadNotice(BaseDownloadInfo download, String id) {
        String text;
        PendingIntent contentIntent = null;
        text = suffix;
        // Pattern downloads get a null click intent; other types get an intent for the
        // downloadmanager SHOW action, with flags 0.
        contentIntent = (download.fileType != DownloadFileType.FILE_PATTERN) ? PendingIntent.getActivity(context, 0, new Intent("com.nd.android.pandahome.hd.downloadmanager.SHOW"), 0) : null;
        NotificationHelper.showFailedNotification(context, notificationId, text, contentIntent);
        broadcastState(id, 0, 0, 0, 7);
    }

    private boolean isSilentApk(BaseDownloadInfo download) {
        // A null download counts as not silent, so its notices are shown.
        return download != null && DownloadFileType.FILE_APK_SILENCE == download.fileType;
    }
}
