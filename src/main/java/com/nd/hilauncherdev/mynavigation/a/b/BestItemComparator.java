/*
 * Orders NavigationAppItem objects by ascending type, so a sorted list puts lower type codes
 * first; compare casts both arguments, so any other element type throws ClassCastException.
 */
package com.nd.hilauncherdev.mynavigation.a.b;

import com.nd.hilauncherdev.mynavigation.model.NavigationAppItem;

import java.util.Comparator;

/**
 * 精品项目的比较器
 */
class BestItemComparator implements Comparator {

    public int compareItems(NavigationAppItem leftItem,
                            NavigationAppItem rightItem) {
        int leftType = leftItem.type;
        int rightType = rightItem.type;
        return leftType - rightType;
    }

    @Override
    public int compare(Object left, Object right) {
        NavigationAppItem leftItem = (NavigationAppItem) left;
        NavigationAppItem rightItem = (NavigationAppItem) right;
        return compareItems(leftItem, rightItem);
    }
}
