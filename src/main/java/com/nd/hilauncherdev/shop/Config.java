/*
 * Two file helpers: getTempFile creates the parent directories and returns the file without
 * creating it, and deleteFile delegates to ShopFileUtils.
 */
package com.nd.hilauncherdev.shop;

import java.io.File;

/**
 * 主题商店下载与缓存文件的处理
 */
public class Config {

    /** 断点续传用的临时文件, 目录不存在时先建好 */
    public static File getTempFile(String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists())
            parent.mkdirs();
        return file;
    }

    public static boolean deleteFile(String path) {
        return ShopFileUtils.deleteFile(path);
    }
}
