package com.nd.hilauncherdev.myphone.appmanager.model;

import android.graphics.Bitmap;

import com.nd.hilauncherdev.myphone.appmanager.ops.DefaultAppType;

/**
 * 子项目实体.<br>
 */
public class ItemInfo {
    /* 子项目的标题 */
    public String title;
    /* 说明 */
    public String description;
    /* 子项目的图标 */
    public Bitmap icon;
    /* 包名 */
    public String packageName;
    /* 类型 */
    public DefaultAppType type;
}
