/*
 * Runnable that asks the sliding view to redo its layout when run.
 */
package com.nd.hilauncherdev.widget.systemtoggler.view;

class SlidingRefreshTask implements Runnable {

    final SystemSwitchSlidingView view;

SlidingRefreshTask(SystemSwitchSlidingView view) {
		this.view = view;
	}

    @Override
public void run() {
		view.refreshLayout();
	}

}
