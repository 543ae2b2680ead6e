/*
 * Holds a file's path, its name and an optional icon.
 */
package com.nd.hilauncherdev.myphone.mycleaner.cache;

import android.graphics.drawable.Drawable;

/**
 * 图片相关信息bean
 *
 */
public class PhotoInfo {

	public String path;
	
	public String name;
	
	public Drawable icon;
}
