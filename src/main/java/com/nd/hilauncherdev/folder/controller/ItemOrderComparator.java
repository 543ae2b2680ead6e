package com.nd.hilauncherdev.folder.controller;

import com.nd.hilauncherdev.launcher.ShortcutInfo2;

import java.util.Comparator;

/**
 * Orders shortcuts by ascending getSortOrder.
 */
class ItemOrderComparator implements Comparator<ShortcutInfo2> {
    
    final FolderTransitionDrawer transition;
    
    ItemOrderComparator(FolderTransitionDrawer transition){
        this.transition = transition;
    }

    @Override
    public int compare(ShortcutInfo2 arg0, ShortcutInfo2 arg1) {
        return compareByOrder(arg0, arg1);
    }

    public int compareByOrder(ShortcutInfo2 arg0, ShortcutInfo2 arg1) {
        // Uses plain subtraction, which is correct only while the difference between sort orders
        // fits in an int.
        return arg0.getSortOrder() - arg1.getSortOrder();
    }
}
