/*
 * Background thread that reloads its receiver's activity theme list; loadThemeList then posts the
 * new adapter through the handler.
 */
package com.nd.hilauncherdev.theme.iconreplace;

 class RefreshThread extends Thread {
 	final IconRefreshReceiver receiver;
 	RefreshThread(IconRefreshReceiver refreshReceiver) {
 		receiver = refreshReceiver;
 	}

 	@Override
	public synchronized void run() {
		receiver.activity.loadThemeList();
	}
}
