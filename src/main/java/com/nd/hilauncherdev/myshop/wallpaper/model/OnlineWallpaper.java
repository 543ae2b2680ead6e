/*
 * Data holder for a server wallpaper; it adds an id, size text, and detail, thumbnail and download
 * addresses to WallpaperItem, all public and unset until filled.
 */
package com.nd.hilauncherdev.myshop.wallpaper.model;

import android.net.Uri;

import java.net.URL;

/**
 * 服务端的一张壁纸: 资源号, 大小, 缩略图与下载地址; 缩略图下载后存在 localUri
 */
public class OnlineWallpaper extends WallpaperItem {

    public String resId;

    public String size;

    public String detailUrl;

    /** 缩略图地址 */
    public URL iconUrl;

    /** 原图地址 */
    public URL downloadUrl;

    /** 已下载的缩略图 */
    public Uri localUri;
}
