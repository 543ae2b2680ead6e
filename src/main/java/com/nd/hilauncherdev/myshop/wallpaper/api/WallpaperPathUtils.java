/*
 * Maps a URL to a file path by appending its MD5 hex to dir, so dir must already end with a
 * separator.
 */
package com.nd.hilauncherdev.myshop.wallpaper.api;

import com.nd.hilauncherdev.kitset.Md5Utils;

/**
 * 网络壁纸在本地的存放路径
 */
public class WallpaperPathUtils {

    /** dir 下以地址的 md5 为名的文件 (不带扩展名) */
    public static String getLocalPath(String url, String dir) {
        return dir + Md5Utils.md5Hex(url);
    }
}
