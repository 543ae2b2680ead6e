/*
 * Callbacks for download events; each passes a task id and a name, plus a progress value, error
 * code or saved file path where relevant.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model;

/**
 * 下载进度监听回调接口
 */
public interface DownloadObserver {
    void onDownloadStarted(String id, String name);

    void onTaskCompleted(String id, String name, String path);

    void onStateChanged(String id, String name, int errorCode);

    void onProgressChanged(String id, String name, int progress);

    void onStatusChanged(String id, String name, int progress);
}
