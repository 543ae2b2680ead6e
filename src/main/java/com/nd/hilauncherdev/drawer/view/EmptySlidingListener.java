/*
 * No-op SlidingItem: it always reports page 0 and not scrolling, and it ignores page changes, for
 * places that need a SlidingItem with no paging state.
 */
package com.nd.hilauncherdev.drawer.view;

import com.nd.hilauncherdev.framework.view.commonsliding.model.SlidingItem;

/**
 * 不做任何处理的 SlidingItem
 */
public class EmptySlidingListener implements SlidingItem {

    @Override
    public int getCurrentPage() {
        return 0;
    }

    @Override
    public boolean isScrolling() {
        return false;
    }

    @Override
    public void setCurrentPage(int current) {
    }

}
