package com.nd.hilauncherdev.menu.personal;

import java.util.Comparator;

// 先按来源排序，来源相同时按时间倒序
class DownloadItemComparator implements Comparator {
    public int compareItems(DownloadItemInfo object1,
            DownloadItemInfo object2) {
        if (object1.source != object2.source) {
            return (object2.source.code - object1.source.code);
        }
        // The cast to int can overflow: a 2^32 ms gap (about 50 days) wraps to 0 and ranks both
        // equal.
        return (int) (object2.timestamp - object1.timestamp);
    }

    @Override
    public int compare(Object object1, Object object2) {
        return compareItems((DownloadItemInfo) object1, (DownloadItemInfo) object2);
    }
}
