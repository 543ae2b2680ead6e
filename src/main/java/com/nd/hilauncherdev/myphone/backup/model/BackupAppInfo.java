/*
 * Serializable record of a backed-up program, ordered by name; compareTo casts its argument to
 * BackupAppInfo and compares names with String.compareTo, so the order is case-sensitive.
 */
package com.nd.hilauncherdev.myphone.backup.model;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

/**
 * 备份程序文件信息数据结构
 */
public class BackupAppInfo implements Serializable, Comparable {
    public String name;     //程序名称
    public String size;     //程序文件大小
    public Integer time;    //最后修改时间
    public String path;     //备份程序文件路径
    public Drawable icon;   //程序图标
    public boolean selected = false;   //图标是否选中

    public int compareByName(BackupAppInfo other) {
        return name.compareTo(other.name);
    }

    @Override
    public int compareTo(Object another) {
        return compareByName((BackupAppInfo) another);
    }
}
