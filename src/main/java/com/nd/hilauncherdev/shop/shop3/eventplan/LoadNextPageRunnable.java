/*
 * Runs on a worker thread to fetch the page after the current one.
 */
package com.nd.hilauncherdev.shop.shop3.eventplan;

class LoadNextPageRunnable implements Runnable {

    final ScrollListener listener;

    LoadNextPageRunnable(ScrollListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Cleared before the fetch, so a failure only hides the more-loading row and keeps the
        // items already shown.
        this.listener.adapter.view.firstPage = false;
        this.listener.adapter.view.loadPage(this.listener.adapter.view.pageNumber + 1, this.listener.adapter.view.pageSize);
    }

}
