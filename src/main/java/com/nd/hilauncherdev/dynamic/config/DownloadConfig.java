/*
 * External-storage folder, ending in a slash, where plugin APKs are kept; callers append a package
 * name.
 */
package com.nd.hilauncherdev.dynamic.config;

import android.os.Environment;

public class DownloadConfig {
    /**
     * 下载外挂apk存储路径
     */
    public static final String DOWNLOAD_DIR = Environment
            .getExternalStorageDirectory() + "/PandaHome2/Downloads/";
}
