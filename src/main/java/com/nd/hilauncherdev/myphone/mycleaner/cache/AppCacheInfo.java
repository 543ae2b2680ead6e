package com.nd.hilauncherdev.myphone.mycleaner.cache;

import android.graphics.drawable.Drawable;

/**
 * 应用缓存信息
 */
public class AppCacheInfo {

	/**
	 * 缓存文件路径
	 */
	public String path;

	/**
	 * 缓存文件大小
	 */
	public long size;

    /**
     * 应用包名称
     */
    public String name;

    /**
     * 应用包图标
     */
    public Drawable icon;

}
