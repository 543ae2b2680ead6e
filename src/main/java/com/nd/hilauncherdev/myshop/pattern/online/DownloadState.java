/*
 * Lists the download and install states that the pattern details page moves between.
 */
package com.nd.hilauncherdev.myshop.pattern.online;

/**
 * On-line skin details page - 皮肤下载状态
 */
public enum DownloadState {
    NONE, PAUSE, CONTINUE, DOWNLOAD, INSTALLED, FINISHED, FAILURE, CANCEL
}
