package com.nd.hilauncherdev.widget.baidu;

/**
 * IconItem is the basic data entry for icon-text widget.
 */
public class IconItem {
    public int iconRes;

    public int textRes;
}
