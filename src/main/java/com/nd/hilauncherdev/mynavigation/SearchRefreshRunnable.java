/*
 * Wraps the activity's refresh as a Runnable so it can be posted and run later.
 */
package com.nd.hilauncherdev.mynavigation;

class SearchRefreshRunnable implements Runnable {
    final NavigationSearchActivity activity;

    SearchRefreshRunnable(final NavigationSearchActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.refresh();
    }
}
