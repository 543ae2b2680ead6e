package com.nd.hilauncherdev.kitset.util;

/** 异步加载图片的来源 */
enum ImageSource {
    
    /** 本地图片 */
    LOCAL_IMAGE,
    
    /** 在线图片 */
    ONLINE_IMAGE,
    
    /** 本地主题包缩略图 */
    LOCAL_THEME_THUMBNAIL,

    /** 已安装应用程序包里面的图片 */
    PACKAGE_IMAGE;
}
