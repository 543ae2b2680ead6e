/*
 * Gets the music player instance, then posts PostRefreshRunnable to the widget view so the refresh
 * runs on its UI thread.
 */
package com.nd.hilauncherdev.widget.musicwidget;

class RefreshRunnable implements Runnable {

	final MusicWidgetView widget;
	
    RefreshRunnable(MusicWidgetView widget) {
    	this.widget = widget;
    }

    @Override
    public void run() {
    	MusicPlayer.getInstance();
    	widget.post(new PostRefreshRunnable(this));
    }
}
