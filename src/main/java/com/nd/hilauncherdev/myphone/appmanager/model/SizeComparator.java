/*
 * Orders AppInfo entries largest size first by comparing size in descending order.
 */
package com.nd.hilauncherdev.myphone.appmanager.model;

import java.util.Comparator;

/**
 * 按大小排序.
 */
public class SizeComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        final AppInfo stItem1 = (AppInfo) o1;
        final AppInfo stItem2 = (AppInfo) o2;

        return compareBySize(stItem1, stItem2);
    }

    public int compareBySize(AppInfo item1, AppInfo item2) {
        // For example, sizes 500 and 2000 return 1, so 2000 sorts first.
        return (item1.size == item2.size) ? 0 : ((item1.size > item2.size) ? -1 : 1);
    }
}
