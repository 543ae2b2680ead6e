/*
 * Orders AppInfo entries by rank, highest first, for sorting the adapter's trusted and untrusted
 * groups.
 */
package com.nd.hilauncherdev.safecenter;

import com.nd.hilauncherdev.safecenter.process.AppInfo;

import java.util.Comparator;

class ItemComparator implements Comparator{
    final DoubtAppAdapter adapter;

    ItemComparator(DoubtAppAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Example: ranks 9 and 2 return -1, so 9 sorts first. Equal ranks return 0, and
     * Collections.sort, being stable, keeps their input order.
     */
    public int compareByRank(AppInfo lhs, AppInfo rhs) {
        return lhs.getRank() < rhs.getRank() ? 1 : lhs.getRank() > rhs.getRank() ? -1 : 0;
    }

    @Override
    public int compare(Object o, Object o1) {
        return compareByRank((AppInfo) o, (AppInfo) o1);
    }
}
