/*
 * Orders AppInfo entries newest install first by comparing installTime in descending order. Both
 * arguments are cast, so a list holding anything other than AppInfo throws ClassCastException.
 */
package com.nd.hilauncherdev.myphone.appmanager.model;

import java.util.Comparator;

/**
 * 按安装时间排序.
 */
public class InstallTimeComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        final AppInfo stItem1 = (AppInfo) o1;
        final AppInfo stItem2 = (AppInfo) o2;

        return compareByInstallTime(stItem1, stItem2);
    }

    public int compareByInstallTime(AppInfo item1, AppInfo item2) {
        // A three-way test is used rather than subtracting longs. For example, times 200 and 100
        // return -1, so 200 sorts first.
        return (item1.installTime == item2.installTime) ? 0 : ((item1.installTime > item2.installTime) ? -1 : 1);
    }
}
