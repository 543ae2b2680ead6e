package com.nd.hilauncherdev.myphone.mycleaner.cache;

import android.graphics.drawable.Drawable;

/**
 * One entry per listed app; importance holds the RunningAppProcessInfo value.
 */
public class RunningAppInfo {
    public String label;              // Application name.
    public Drawable icon;             // Application icon.
    public String packageName;         // Application package name
    public String processName;         // Process name
    public long memorySize;           // Memory size in bytes
    /**
     * memorySize is 0 when no memory figure was found.
     */
    public int importance;
}
