/*
 * Category entry that extends WallpaperItem and keeps every field, the count included, as a
 * string.
 */
package com.nd.hilauncherdev.myshop.wallpaper.model;

/**
 * 壁纸分类: 编号, 名称, 壁纸数, 简介, 图标与分类列表地址
 */
public class WallpaperCategory extends WallpaperItem {

    public String cid;

    public String name;

    public String count;

    public String summary;

    public String icon;

    public String url;
}
