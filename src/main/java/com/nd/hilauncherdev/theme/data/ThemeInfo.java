/*
 * Plain data for one row of the theme list, set and read directly through public fields with no
 * checks.
 */
package com.nd.hilauncherdev.theme.data;

import java.lang.ref.WeakReference;

/**
 * 主题列表中的一项
 */
public class ThemeInfo {
    /** 目录主题：缩略图在主题目录中 */
    public static final int TYPE_DIRECTORY = 0;
    /** APK主题：缩略图按包名缓存 */
    public static final int TYPE_APK = 2;

    /** 主题ID，APK主题即其包名 */
    public String id;
    public String name;
    public String enName;
    public int type = TYPE_DIRECTORY;
    /** 主题目录名，以"/"结尾 */
    public String path;
    /**
     * A weak reference, so a cached thumbnail may be reclaimed; readers must handle get()
     * returning null.
     */
    public WeakReference thumbnailRef;
}
