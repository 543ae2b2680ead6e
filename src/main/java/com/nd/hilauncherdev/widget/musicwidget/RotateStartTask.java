/*
 * Runnable that calls startRotation on its widget when run.
 */
package com.nd.hilauncherdev.widget.musicwidget;

class RotateStartTask implements Runnable {
	final MusicWidgetView widget;

	RotateStartTask(MusicWidgetView widget) {
		this.widget = widget;
	}

	@Override
	public void run() {
		widget.startRotation();
	}
}
