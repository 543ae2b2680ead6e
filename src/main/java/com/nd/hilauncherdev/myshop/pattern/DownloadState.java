/*
 * Lists the download states a pattern can be in.
 */
package com.nd.hilauncherdev.myshop.pattern;

public enum DownloadState {
    PAUSE, DOWNLOADING, COMPLETED
}
