/*
 * Deletes only paths ending in lowercase .apk; anything else, or null, returns false.
 */
package com.nd.hilauncherdev.shop;

/**
 * 商店下载的安装包的处理
 */
public class ShopHelper {

    /** 删除下载的 apk (放弃安装或装完时) */
    public static boolean deleteApk(String path) {
        if (path == null || !path.endsWith(".apk"))
            return false;
        return ShopFileUtils.deleteFile(path);
    }
}
