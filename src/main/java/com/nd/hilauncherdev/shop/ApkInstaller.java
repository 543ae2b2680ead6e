/*
 * Passes the file to the kit installer only if it exists; a missing path is silently ignored.
 */
package com.nd.hilauncherdev.shop;

import java.io.File;

/**
 * 安装主题商店下载的 apk 主题
 */
public class ApkInstaller {

    public static void install(String path) {
        File file = new File(path);
        if (file.exists())
            com.nd.hilauncherdev.kitset.util.ApkInstaller.installApkFile(ShopUtils.getContext(), file);
    }
}
