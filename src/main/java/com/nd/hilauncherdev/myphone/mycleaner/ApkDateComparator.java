/*
 * Sorts ApkInfo entries newest first by lastModified. Equal timestamps fall back to a locale-aware
 * Collator comparison of the labels. compare casts both arguments, so a list holding any other
 * type throws ClassCastException.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import com.nd.hilauncherdev.myphone.mycleaner.cache.ApkInfo;

import java.text.Collator;
import java.util.Comparator;

class ApkDateComparator implements Comparator {
    final MyCleanerApkActivity activity;

    ApkDateComparator(MyCleanerApkActivity activity) {
        this.activity = activity;
    }

    public int compareByDate(ApkInfo first, ApkInfo second) {
        if (first.lastModified == second.lastModified) {
            return Collator.getInstance().compare(
                    first.label, second.label);
        }

        // A larger timestamp sorts earlier: 2000 against 1000 returns -1, and 1000 against 2000
        // returns 1.
        if (first.lastModified > second.lastModified) {
            return -1;
        }

        return 1;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareByDate((ApkInfo) o1, (ApkInfo) o2);
    }
}
