/*
 * Idle-time loader that copies a shortcut item's visibility and icon into an AppMaskTextView once
 * the message queue is idle; returning false drops the handler after one run.
 */
package com.nd.hilauncherdev.app.view;

import android.os.MessageQueue;

import com.nd.hilauncherdev.launcher.ShortcutInfo2;

class AppMaskIdleUpdater implements MessageQueue.IdleHandler {

	final AppMaskTextView view;

	private final ShortcutInfo2 item;

	AppMaskIdleUpdater(final AppMaskTextView view, final ShortcutInfo2 item) {
		this.view = view;
		this.item = item;
	}

	@Override
	public boolean queueIdle() {
		view.iconVisible = item.hidden == 0 && item.showLabel;
		view.setIconBitmap(item.icon);
		view.loadItemIcon(item);
		view.invalidate();
		return false;
	}
}
