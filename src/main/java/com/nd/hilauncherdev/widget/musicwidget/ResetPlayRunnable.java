/*
 * Resets the saved playback state to position 0 and ORDER_PLAY mode, then releases the music
 * player.
 */
package com.nd.hilauncherdev.widget.musicwidget;

class ResetPlayRunnable implements Runnable {

	final MusicWidgetView widget;

    ResetPlayRunnable(MusicWidgetView widget) {
    	this.widget = widget;
    }

    @Override
    public void run() {
        MusicPreferences.getInstance().savePlayPosition(0);
        MusicPreferences.getInstance().savePlayMode(PlayMode.ORDER_PLAY.toString());
        MusicPlayer.getInstance().release();
    }
}
