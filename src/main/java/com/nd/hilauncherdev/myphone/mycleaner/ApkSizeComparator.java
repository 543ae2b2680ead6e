/*
 * Sorts ApkInfo entries largest first by size. Equal sizes fall back to a locale-aware Collator
 * comparison of the labels. compare casts both arguments to ApkInfo.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import com.nd.hilauncherdev.myphone.mycleaner.cache.ApkInfo;

import java.text.Collator;
import java.util.Comparator;

class ApkSizeComparator implements Comparator {
    final MyCleanerApkActivity activity;

    ApkSizeComparator(MyCleanerApkActivity activity) {
        this.activity = activity;
    }

    public int compareBySize(ApkInfo first, ApkInfo second) {
        if (first.size == second.size) {
            return Collator.getInstance().compare(
                    first.label, second.label);
        }

        // A bigger file sorts earlier: 500 against 200 returns -1, and 200 against 500 returns 1.
        if (first.size > second.size) {
            return -1;
        }

        return 1;
    }


    @Override
    public int compare(Object o1, Object o2) {
        return compareBySize((ApkInfo) o1, (ApkInfo) o2);
    }
}
