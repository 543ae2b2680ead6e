/*
 * Calls refreshMemoryInfo first and then starts the background's animation, so the animation
 * begins after the memory data is refreshed.
 */
package com.nd.hilauncherdev.menu;

class TopMenuColorRunnable implements Runnable {
	final TopMenuColorBackground topMenu;
	
	TopMenuColorRunnable(TopMenuColorBackground topMenu) {
		this.topMenu = topMenu;
	}
	
	@Override
	public void run() {
		topMenu.refreshMemoryInfo();
		topMenu.startAnimation(topMenu.animation);
	}
}
