/*
 * Data for one backup row; the adapter shows name, size, time and version as the strings stored
 * here.
 */
package com.nd.hilauncherdev.myphone.backup.model;

import android.graphics.drawable.Drawable;

public class BackupItem {
    public String name;
    public String size;
    public String time;
    public String path;
    public String version;
    public long bytes;
    public Drawable icon;
}
