package com.nd.hilauncherdev.myphone.mycleaner;

import java.text.Collator;
import java.util.Comparator;

import com.nd.hilauncherdev.myphone.mycleaner.cache.RunningAppInfo;

/**
 * Orders apps by memory descending, using locale collation of labels for ties.
 */
class SizeComparator implements Comparator {

    final MycleanerMemoryActivity owner;

    SizeComparator(MycleanerMemoryActivity mycleanermemoryactivity) {
        owner = mycleanermemoryactivity;
    }

    // larger memory first, then by label
    public int compareItems(RunningAppInfo runningappinfo,
            RunningAppInfo runningappinfo1) {
        int i;
        // Example: 80 MB sorts before 20 MB because 20 < 80 returns 1.
        if (runningappinfo.memorySize < runningappinfo1.memorySize) {
            i = 1;
        } else if (runningappinfo.memorySize > runningappinfo1.memorySize) {
            i = -1;
        } else {
            i = Collator.getInstance().compare(runningappinfo.label,
                    runningappinfo1.label);
        }
        return i;
    }

    public int compare(Object obj, Object obj1) {
        return compareItems((RunningAppInfo) obj, (RunningAppInfo) obj1);
    }
}
