/*
 * Scrolls the result pager to a saved page; SearchView posts it with a delay after a configuration
 * change to restore the page that was showing.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

class PageScrollRunnable implements Runnable {
    final SearchView searchView;
    private final int position;
    PageScrollRunnable(SearchView searchView,int position){
        this.searchView = searchView;
        this.position = position;
    }
    @Override
    public void run() {
        searchView.resultPager.scrollToPage(position);
    }
}
