/*
 * Stops the widget's rotation when run; the receiver posts it 100 ms after a paused-state
 * broadcast.
 */
package com.nd.hilauncherdev.widget.musicwidget;

class ResumeAnimRunnable implements Runnable {

	final MusicBroadcastReceiver owner;
	
    ResumeAnimRunnable(MusicBroadcastReceiver musicBroadcastReceiver) {
    	owner = musicBroadcastReceiver;
    }

    @Override
    public void run() {
    	owner.widget.stopRotation();
    }
}
