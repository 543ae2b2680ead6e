/*
 * Retry step that reapplies the view's tag info while it still has no icon bitmap, counting each
 * attempt in retryCount, then redraws.
 */
package com.nd.hilauncherdev.app.view;

class IconMaskRefreshTask implements Runnable {

	final AppDrawerIconMaskTextView view;

	IconMaskRefreshTask(final AppDrawerIconMaskTextView view) {
		this.view = view;
	}

	@Override
	public void run() {
		if (view.iconBitmap == null) {
			view.applyTagInfo();
			view.retryCount++;
		}
		view.invalidate();
	}

}
