/*
 * Orders ApkInfo entries by label with a Collator for the default locale, which gives
 * language-aware order rather than raw character order; the name sort installs it.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import com.nd.hilauncherdev.myphone.mycleaner.cache.ApkInfo;

import java.text.Collator;
import java.util.Comparator;

class ApkNameComparator implements Comparator {
    final MyCleanerApkActivity activity;

    ApkNameComparator(MyCleanerApkActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return this.compareByName(((ApkInfo)o1), ((ApkInfo)o2));
    }

    public int compareByName(ApkInfo item1, ApkInfo item2) {
        return Collator.getInstance().compare(item1.label, item2.label);
    }
}
