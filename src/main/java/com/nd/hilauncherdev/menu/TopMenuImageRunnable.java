/*
 * When run, starts the TopMenuImageView's own animation, so the start can be posted or delayed.
 */
package com.nd.hilauncherdev.menu;

class TopMenuImageRunnable implements Runnable {
	final TopMenuImageView view;
	
	TopMenuImageRunnable(TopMenuImageView view) {
		this.view = view;
	}
	
	@Override
	public void run() {
		view.startAnimation(view.animation);
	}
}
