/*
 * Directory constants for the wallpaper module, built under PandaPaths.HD_DIR; WallPaperStorage
 * derives its folders from BASE_DIR.
 */
package com.nd.hilauncherdev.myphone.mywallpaper.model;

import com.nd.hilauncherdev.datamodel.PandaPaths;

/**
 * 我的壁纸的目录
 */
public class WallPaperConfig {

	public static final String BASE_DIR = PandaPaths.HD_DIR + "/myphone/wallpaper";

	/** 预览与裁剪的临时文件 */
	public static final String TEMP_DIR = BASE_DIR + "/.cache/temp/";
}
