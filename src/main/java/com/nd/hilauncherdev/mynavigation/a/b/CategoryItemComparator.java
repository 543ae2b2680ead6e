/*
 * Orders NavigationSite entries by ascending type code for NavigationSorter.sortCategories;
 * compare casts both arguments to NavigationSite, so a list holding anything else fails with
 * ClassCastException.
 */
package com.nd.hilauncherdev.mynavigation.a.b;

import com.nd.hilauncherdev.mynavigation.model.NavigationSite;

import java.util.Comparator;

/**
 * 分类项的比较器
 */
class CategoryItemComparator implements Comparator {

    public int compareItems(NavigationSite leftItem, NavigationSite rightItem) {
        int leftType = leftItem.type;
        int rightType = rightItem.type;
        return leftType - rightType;
    }

    @Override
    public int compare(Object left, Object right) {
        NavigationSite leftItem = (NavigationSite) left;
        NavigationSite rightItem = (NavigationSite) right;
        return compareItems(leftItem, rightItem);
    }
}
