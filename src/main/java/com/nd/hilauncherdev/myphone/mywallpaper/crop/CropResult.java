package com.nd.hilauncherdev.myphone.mywallpaper.crop;

/**
 * 从图库选取的图片
 */
public class CropResult {

	/** 图片的路径或content地址 */
	public String imagePath;
}
