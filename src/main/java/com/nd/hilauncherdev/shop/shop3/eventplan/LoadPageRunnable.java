/*
 * Runs on a worker thread to fetch the page at the view's current pageNumber, as started by
 * loadPlan.
 */
package com.nd.hilauncherdev.shop.shop3.eventplan;

class LoadPageRunnable implements Runnable {

    final EveryDayView view;

    LoadPageRunnable(EveryDayView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.loadPage(view.pageNumber, view.pageSize);
    }

}
