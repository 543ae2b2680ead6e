/*
 * Background thread that runs the local view's font check and then its rescan, in that order.
 */
package com.nd.hilauncherdev.myphone.font.view;

class FontLocalLoadThread extends Thread {
	final FontLocalView localView;

	FontLocalLoadThread(FontLocalView localView) {
		this.localView = localView;
	}

	@Override
	public void run() {
		localView.hasLocalFonts();
		localView.rescan();
	}
}
