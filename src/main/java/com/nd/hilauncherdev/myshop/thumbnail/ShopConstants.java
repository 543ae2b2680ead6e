/*
 * Directory paths for shop wallpapers, all subfolders of one wallpaper folder under
 * PandaPaths.SHOP_DIR, joined without a trailing slash.
 */
package com.nd.hilauncherdev.myshop.thumbnail;

import com.nd.hilauncherdev.datamodel.PandaPaths;

/**
 * 我的商店中壁纸的目录
 */
class ShopConstants {

    static final String WALLPAPER_DIR = PandaPaths.SHOP_DIR + "/wallpaper";

    /** 用户自己的壁纸 */
    static final String LOCAL_DIR = WALLPAPER_DIR + "/local";

    /** 下载的壁纸 */
    static final String DOWNLOAD_DIR = WALLPAPER_DIR + "/download";

    /** 缩略图缓存 */
    static final String CACHE_DIR = WALLPAPER_DIR + "/cache";

    /** 一键换壁纸等附加的壁纸 */
    static final String EXTRA_DIR = WALLPAPER_DIR + "/extra";
}
