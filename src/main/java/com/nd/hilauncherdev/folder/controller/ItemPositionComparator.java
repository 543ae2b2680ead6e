/*
 * Comparator that orders ShortcutInfo2 items by ascending position; passing any other type throws
 * ClassCastException.
 */
package com.nd.hilauncherdev.folder.controller;

import com.nd.hilauncherdev.launcher.ShortcutInfo2;

import java.util.Comparator;

/**
 * 按位置排序
 * 
 */
public class ItemPositionComparator implements Comparator {

    public int comparePosition(ShortcutInfo2 first, ShortcutInfo2 second) {
        return first.position - second.position;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return comparePosition((ShortcutInfo2) o1, (ShortcutInfo2) o2);
    }

}
