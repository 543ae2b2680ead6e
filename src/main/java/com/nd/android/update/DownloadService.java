/*
 * Turns a DownloadRequest into the download manager's record and queues it from a background
 * thread. The directory is created before queueing, and the kind of record depends on whether the
 * file name ends in .apk.
 */
package com.nd.android.update;

import android.content.Context;
import android.util.Log;

import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.ApkDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadFileType;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceClient;

import java.io.File;

/**
 * Starts update downloads: each request is handed to the launcher's download manager, which
 * shows it in its list and notification and saves the file where the request says.
 */
public final class DownloadService {

    private static final String TAG = "UpdateDownload";

    private DownloadService() {
    }

    /**
     * Queues the download of the request. The hand-over waits for the download service to
     * bind, so it runs on a worker thread and this returns at once. A request without URL is
     * ignored.
     */
    public static void startDownload(Context context, final DownloadRequest request) {
        if (context == null || request == null || request.getUrl() == null || request.getUrl().length() == 0) {
            return;
        }
        // Uses the application context, or the given one when that is null, because the worker
        // runs after this method has returned.
        final Context app = context.getApplicationContext() == null ? context : context.getApplicationContext();
        ThreadUtils.executeInBackground(new Runnable() {
            public void run() {
                // A false result from addTask is only logged; the caller is never told.
                if (!new DownloadServiceClient(app).addTask(toDownloadInfo(request))) {
                    Log.w(TAG, "download not queued: " + request.getUrl());
                }
            }
        });
    }

    /** The download manager's record for the request; the URL identifies the task. */
    static BaseDownloadInfo toDownloadInfo(DownloadRequest request) {
        String fileName = request.getEffectiveFileName();
        String dir = request.getAbsoluteSaveDir();
        // Creates any missing directories; existing ones are left as they are.
        new File(dir).mkdirs();
        BaseDownloadInfo info;
        // The test ignores case, so NAME.APK also gets an APK record.
        if (fileName.toLowerCase().endsWith(".apk")) {
            info = new ApkDownloadInfo(request.getUrl(), request.getUrl());
        } else {
            info = new BaseDownloadInfo(request.getUrl(), DownloadFileType.FILE_NONE, request.getUrl());
        }
        // A missing title falls back to the effective file name.
        info.title = request.getTitle() == null ? fileName : request.getTitle();
        info.savedDir = dir;
        info.fileName = fileName;
        // Example: request code 0 becomes the tag "0".
        info.tag = String.valueOf(request.getRequestCode());
        return info;
    }
}
