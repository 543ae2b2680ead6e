package com.nd.hilauncherdev.myshop.wallpaper.tab;

/**
 * 壁纸tab类型列表
 */
public enum WallpaperTabType {

	//在线壁纸
	ONLINE,
	//在线栏目
	ONLINE_CLASSIFY,
    //本地壁纸
    LOCAL,
    //一键换
    ONE_KEY
    
}
