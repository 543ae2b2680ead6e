/*
 * Refreshes the widget's content when run; RefreshRunnable posts it through the widget view.
 */
package com.nd.hilauncherdev.widget.musicwidget;

class PostRefreshRunnable implements Runnable {

	final RefreshRunnable owner;
	
    PostRefreshRunnable(RefreshRunnable refresh) {
    	owner = refresh;
    }

    @Override
    public void run() {
    	owner.widget.refreshContent();
    }
}
