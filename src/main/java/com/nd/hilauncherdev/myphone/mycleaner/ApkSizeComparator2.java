/*
 * Orders ApkInfo entries by size, smallest first, and breaks ties by label with the default-locale
 * Collator; the size sort installs it.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import com.nd.hilauncherdev.myphone.mycleaner.cache.ApkInfo;

import java.text.Collator;
import java.util.Comparator;

class ApkSizeComparator2 implements Comparator {
    final MyCleanerApkActivity activity;

    ApkSizeComparator2(MyCleanerApkActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareBySizeThenName(((ApkInfo)o1), ((ApkInfo)o2));
    }

    public int compareBySizeThenName(ApkInfo item1, ApkInfo item2) {
        int ret;
        // For example, sizes 10 and 20 give -1, sizes 20 and 10 give 1, and two equal sizes fall
        // back to label order; the explicit comparison involves no subtraction.
        if(item1.size == item2.size) {
            ret = Collator.getInstance().compare(item1.label, item2.label);
        }
        else {
            if(item1.size < item2.size) {
                ret = -1;
            }
            else {
                ret = 1;
            }
        }

        return ret;
    }
}
