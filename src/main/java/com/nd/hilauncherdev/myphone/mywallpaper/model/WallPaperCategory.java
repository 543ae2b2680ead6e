/*
 * Serializable record of one online wallpaper category; every value, count included, is held as a
 * string.
 */
package com.nd.hilauncherdev.myphone.mywallpaper.model;

import java.io.Serializable;

/**
 * 在线壁纸分类
 */
public class WallPaperCategory implements Serializable {

	private static final long serialVersionUID = 1L;

	public String id;
	public String name;
	/** 分类中的壁纸数 */
	public String count;
	public String summary;
	public String iconUrl;
	/** 分类壁纸列表的地址 */
	public String url;
}
