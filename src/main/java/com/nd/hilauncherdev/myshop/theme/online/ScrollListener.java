/*
 * Connects scrolling to paging. onScroll stores the last visible index (first 10 plus 6 visible
 * gives 15), and each scroll state change asks the grid to load the next page if the end is
 * reached.
 */
package com.nd.hilauncherdev.myshop.theme.online;

import android.widget.AbsListView;

class ScrollListener implements AbsListView.OnScrollListener
{
    final ThemeGridAdapter adapter;
    
    ScrollListener(ThemeGridAdapter adapter)
    {
        this.adapter = adapter;
    }
    
    public void onScroll(AbsListView view, int firstItem, int visibleCount, int totalCount)
    {
        adapter.lastVisiblePosition = firstItem + visibleCount - 1;
    }

    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        adapter.grid.loadNextPageIfAtEnd(view, scrollState);
    }
}
