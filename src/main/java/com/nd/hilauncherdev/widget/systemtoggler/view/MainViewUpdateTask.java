/*
 * Reloads the pages of one of the main view's two sliding views and then refreshes it.
 */
package com.nd.hilauncherdev.widget.systemtoggler.view;

class MainViewUpdateTask implements Runnable {

    private final int mode;

    MainViewUpdateTask(SystemSwitchMainView view, int mode) {
        this.view = view;
        this.mode = mode;
    }

    @Override
public void run() {
		// Mode 0 picks the default view; any other value picks the switch view.
		if (this.mode == 0) {
			view.defaultSlidingView.reloadPages();
			view.defaultSlidingView.refresh();
		} else {
			view.switchSlidingView.reloadPages();
			view.switchSlidingView.refresh();
		}
	}

    final SystemSwitchMainView view;

}
