/*
 * Clears firstLoad and requests the ranking page after pageIndex, passing pageCount as the size.
 * With the flag cleared, a failure handled by RankingLoadFailRunnable takes its later-page branch.
 */
package com.nd.hilauncherdev.shop.shop3;

class LoadMoreRunnable3 implements Runnable {
 
    final RankingScrollListener scrollListener;
 
    LoadMoreRunnable3(RankingScrollListener rankingScrollListener) {
        super();
        scrollListener = rankingScrollListener;
    }
 
    @Override
    public void run() {
        scrollListener.adapter.owner.firstLoad = false;
        scrollListener.adapter.owner.loadByType(scrollListener.adapter.owner.pageIndex + 1, scrollListener.adapter.owner.pageCount);
    }
}
