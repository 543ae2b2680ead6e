/*
 * Mutable record for one theme-list row. The constructor starts the title, url, savePath and
 * packageName fields as empty strings, sets status 0, priority 6 and source LOCAL, and leaves
 * downloadId null.
 */
package com.nd.hilauncherdev.menu.personal;

class DownloadItemInfo {

    String title;
    String url;
    String savePath;
    String packageName;
    int status;
    int priority;
    long timestamp;
    String downloadId;
    int phase;
    DownloadSource source;
    final AllDownloadManagerActivity activity;

    DownloadItemInfo(final AllDownloadManagerActivity activity) {
        this.activity = activity;
        this.title = "";
        this.url = "";
        this.savePath = "";
        this.packageName = "";
        this.status = 0;
        this.priority = 6;
        // With a value of -1, a row with no time sorts after every row with a real timestamp in
        // the newest-first order.
        this.timestamp = -1L;
        this.source = DownloadSource.LOCAL;
    }

}
