/*
 * Orders AppInfo entries by package name using collation rules for the default locale, not raw
 * character codes.
 */
package com.nd.hilauncherdev.myphone.appmanager.model;

import java.text.Collator;
import java.util.Comparator;

/**
 * 按包名排序.
 */
public class PackageNameComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        final AppInfo stItem1 = (AppInfo) o1;
        final AppInfo stItem2 = (AppInfo) o2;

        return compareByPackageName(stItem1, stItem2);
    }

    public int compareByPackageName(AppInfo item1, AppInfo item2) {
        // Gets a Collator for the default locale on every comparison. Names that collate the same
        // return 0.
        return Collator.getInstance().compare(item1.getPackageName(), item2.getPackageName());
    }
}
