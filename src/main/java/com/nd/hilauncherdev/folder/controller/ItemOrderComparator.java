/*
 * Orders folder shortcuts in ascending getSortOrder; it is used to sort folder contents before
 * their positions are rewritten.
 */
package com.nd.hilauncherdev.folder.controller;

import com.nd.hilauncherdev.launcher.ShortcutInfo2;

import java.util.Comparator;

class ItemOrderComparator implements Comparator<ShortcutInfo2> {
    
    final FolderTransitionDrawer transition;
    
    ItemOrderComparator(FolderTransitionDrawer transition){
        this.transition = transition;
    }

    @Override
    public int compare(ShortcutInfo2 first, ShortcutInfo2 second) {
        return compareByOrder(first, second);
    }

    public int compareByOrder(ShortcutInfo2 first, ShortcutInfo2 second) {
        // The subtraction gives a negative, zero or positive result. For example, orders 3 and 7
        // give -4, so the first item sorts earlier.
        return first.getSortOrder() - second.getSortOrder();
    }
}
