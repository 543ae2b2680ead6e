package com.nd.hilauncherdev.folder.controller;

import com.nd.hilauncherdev.launcher.ShortcutInfo2;

import java.util.Comparator;

/**
 * 按位置排序
 * 
 */
public class ItemPositionComparator implements Comparator {

    public int comparePosition(ShortcutInfo2 shortcutinfo2, ShortcutInfo2 shortcutinfo21) {
        return shortcutinfo2.position - shortcutinfo21.position;
    }

    @Override
    public int compare(Object obj, Object obj1) {
        return comparePosition((ShortcutInfo2) obj, (ShortcutInfo2) obj1);
    }

}
