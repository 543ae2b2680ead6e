/*
 * APK download record whose silent flag picks the silent or normal APK file type; it starts with
 * no icon path and a zero size label.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model;

public class ApkDownloadInfo extends BaseDownloadInfo {
    public ApkDownloadInfo(String url, String desc) {
        this(url, desc, false);
    }

    public ApkDownloadInfo(String url, String desc, boolean isSlient) {
        super(url, isSlient ? DownloadFileType.FILE_APK_SILENCE : DownloadFileType.FILE_APK, desc);
        iconPath = null;
        downloadSize = "0.0MB";
    }
}
