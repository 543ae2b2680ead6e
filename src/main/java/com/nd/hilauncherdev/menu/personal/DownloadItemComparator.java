/*
 * Orders DownloadItemInfo rows for the theme list. compare casts both arguments, so any other type
 * throws ClassCastException.
 */
package com.nd.hilauncherdev.menu.personal;

import java.util.Comparator;

// 先按来源排序，来源相同时按时间倒序
class DownloadItemComparator implements Comparator {
    public int compareItems(DownloadItemInfo object1,
            DownloadItemInfo object2) {
        // Sources are enum constants compared by identity. Returning code2 minus code1 puts the
        // higher code first: with object1 ONLINE(2) and object2 LOCAL(1) this gives 1 - 2 = -1, so
        // ONLINE leads.
        if (object1.source != object2.source) {
            return (object2.source.code - object1.source.code);
        }
        // Timestamps are compared directly, so newer items come first whatever the gap.
        return object2.timestamp > object1.timestamp ? 1
                : (object2.timestamp < object1.timestamp ? -1 : 0);
    }

    @Override
    public int compare(Object object1, Object object2) {
        return compareItems((DownloadItemInfo) object1, (DownloadItemInfo) object2);
    }
}
