/*
 * Orders running apps for the memory list by memory size, largest first. Ties are broken by
 * comparing labels with the default-locale Collator.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import java.text.Collator;
import java.util.Comparator;

import com.nd.hilauncherdev.myphone.mycleaner.cache.RunningAppInfo;

class SizeComparator implements Comparator {

    final MycleanerMemoryActivity owner;

    SizeComparator(MycleanerMemoryActivity activity) {
        owner = activity;
    }

    // larger memory first, then by label
    public int compareItems(RunningAppInfo info1,
            RunningAppInfo info2) {
        int i;
        // A smaller size returns 1, which moves it later in the list. For example, apps of 30 MB
        // and 10 MB sort as 30 then 10.
        if (info1.memorySize < info2.memorySize) {
            i = 1;
        } else if (info1.memorySize > info2.memorySize) {
            i = -1;
        } else {
            // Reached only when both sizes are equal, so two 10 MB apps are ordered by label.
            i = Collator.getInstance().compare(info1.label,
                    info2.label);
        }
        return i;
    }

    public int compare(Object o1, Object o2) {
        return compareItems((RunningAppInfo) o1, (RunningAppInfo) o2);
    }
}
