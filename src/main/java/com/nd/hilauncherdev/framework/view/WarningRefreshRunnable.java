/*
 * Runs after WarningInfoTextView's delay. If 500 ms have passed since lastTick, it stamps a new
 * tick and invalidates. It always clears scheduled so the next draw can post again.
 */
package com.nd.hilauncherdev.framework.view;

class WarningRefreshRunnable implements Runnable {
	final WarningInfoTextView textView;

	WarningRefreshRunnable(WarningInfoTextView textView) {
		this.textView = textView;
	}

	@Override
	public void run() {
		long elapsed = System.currentTimeMillis() - textView.lastTick;
		if (elapsed >= 500) {
			textView.lastTick = System.currentTimeMillis();
			textView.invalidate();
		} else {
			textView.postInvalidateDelayed(elapsed);
		}
		textView.scheduled = false;
	}
}
