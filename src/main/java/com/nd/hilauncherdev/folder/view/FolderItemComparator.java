/*
 * Orders sliding items by ascending position; the raw Comparator casts both arguments to
 * SlidingItem.
 */
package com.nd.hilauncherdev.folder.view;

import com.nd.hilauncherdev.framework.view.commonsliding.model.SlidingItem;

import java.util.Comparator;

class FolderItemComparator implements Comparator {
    final FolderSlidingView slidingView;

    FolderItemComparator(FolderSlidingView slidingView) {
        this.slidingView = slidingView;
    }

    public int comparePositions(SlidingItem a, SlidingItem b) {
        // The difference is negative, zero or positive; for example, positions 2 and 5 give -3.
        return a.getPosition() - b.getPosition();
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return this.comparePositions((SlidingItem) lhs, (SlidingItem) rhs);
    }
}
