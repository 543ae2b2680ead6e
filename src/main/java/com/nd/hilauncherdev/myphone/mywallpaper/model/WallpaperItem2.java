/*
 * Serializable wallpaper list entry; online items fill the URL fields, local items the file paths,
 * and the two Uri fields are transient, so they are lost on serialization and must be filled
 * again.
 */
package com.nd.hilauncherdev.myphone.mywallpaper.model;

import java.io.Serializable;
import java.net.URL;

import android.net.Uri;

/**
 * 壁纸项: 在线壁纸(资源id、图标与下载地址)或本地壁纸(图片与缩略图文件)
 */
public class WallpaperItem2 implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 列表中的唯一标识: 在线为资源id, 本地为文件路径或功能项的键 */
	public String id;
	public String name;
	public String size;
	public String downloadCount;
	public String detailUrl;
	public URL iconUrl;
	public URL downloadUrl;
	/** 本地壁纸图片文件 */
	public String imagePath;
	/** 本地缩略图文件 */
	public String thumbnailPath;
	/** 在线壁纸已缓存的缩略图 */
	public transient Uri thumbnailUri;
	/** 在线壁纸已下载到本地的文件 */
	public transient Uri localUri;
}
