/*
 * Runs on the worker thread that LoadMoreScrollListener starts. It clears the owner's firstPage
 * flag and asks for the order page after currentPage, using the owner's pageSize.
 */
package com.nd.hilauncherdev.shop.shop3;

class LoadMoreRunnable2 implements Runnable {

    final LoadMoreScrollListener scrollListener;

    LoadMoreRunnable2(LoadMoreScrollListener loadMoreScrollListener) {
        super();
        scrollListener = loadMoreScrollListener;
    }

    @Override
    public void run() {
        scrollListener.adapter.owner.firstPage = false;
        scrollListener.adapter.owner
                .requestOrders(scrollListener.adapter.owner.currentPage + 1,
                        scrollListener.adapter.owner.pageSize);
    }
}
