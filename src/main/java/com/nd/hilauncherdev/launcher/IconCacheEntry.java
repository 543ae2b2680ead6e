/*
 * A mutable cache record holding an icon bitmap, a label, a duplicate-package flag and a themed
 * flag.
 */
package com.nd.hilauncherdev.launcher;

import android.graphics.Bitmap;

public class IconCacheEntry {

    public Bitmap icon;
    public String label;
    public boolean hasDuplicate;
    public boolean themed;
}
