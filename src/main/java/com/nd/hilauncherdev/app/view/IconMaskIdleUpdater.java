/*
 * One-shot idle load for an AppDrawerIconMaskTextView that also tells the view's listener the item
 * loaded, unless highlighted is set; the flag is then cleared, so it suppresses one callback.
 */
package com.nd.hilauncherdev.app.view;

import android.os.MessageQueue;

import com.nd.hilauncherdev.launcher.ShortcutInfo2;

class IconMaskIdleUpdater implements MessageQueue.IdleHandler {

	final AppDrawerIconMaskTextView view;

	private final ShortcutInfo2 item;

	IconMaskIdleUpdater(final AppDrawerIconMaskTextView view, final ShortcutInfo2 item) {
		this.view = view;
		this.item = item;
	}

	@Override
	public boolean queueIdle() {

		view.showIcon = item.hidden == 0 && item.showLabel;
		view.setIconBitmap(item.icon);
		view.handleItemInfo(item);
		if (!view.highlighted) {
			if (view.listener != null) {
				view.listener.onItemLoaded();
			}
		}
		view.highlighted = false;
		view.invalidate();

		return false;
	}
}
