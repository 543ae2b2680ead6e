package com.nd.hilauncherdev.launcher.edit;

import android.os.MessageQueue;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.hilauncherdev.framework.view.commonsliding.model.PageDataImpl;
import com.nd.hilauncherdev.launcher.edit.menu.item.ItemType;

/**
 * Idle handler given to the loader task. When it runs, it cancels the delayed fallback load on
 * pre-4.0 systems and hides the progress layout. If the edit view is on the folder page, it also
 * rebuilds the shortcut items and replaces the panel's contents with them.
 */
class ShortcutIdleHandler implements MessageQueue.IdleHandler {

	final ShortcutListLoader loader;
	private final LinearLayout layout;
	private final ItemType source;
	private final LauncherEditSlidingView view;
	private final PageDataImpl slidingPanel;

	ShortcutIdleHandler(ShortcutListLoader loader, LinearLayout progressFlow, ItemType source, LauncherEditSlidingView slidingView, PageDataImpl slidingPanel) {
		this.loader = loader;
		this.layout = progressFlow;
		this.source = source;
		this.view = slidingView;
		this.slidingPanel = slidingPanel;
	}// end constructor

	public boolean queueIdle() {
		if (loader.isLegacySdk()) {
			// Removing the callback keeps ShortcutLoadRunnable from appending the same items again
			// after this handler has filled the panel.
			loader.handler.removeCallbacks(loader.loadTask);
		}// end if
		layout.setVisibility(View.GONE);
		if (loader.editView.isOnFolderPage()) {
			loader.shortcuts = loader.buildItems(loader.appInfos, source);
			view.setVisibility(View.VISIBLE);
			// The list is cleared before adding, so items added earlier are replaced instead of
			// appended to.
			slidingPanel.getItems().clear();
			slidingPanel.getItems().addAll(loader.shortcuts);
			// 重新刷新页面显示
			loader.editView.refreshPageDelayed();
		}// end if
		// Returning false removes this handler from the queue after a single call.
		return false;
	}// end queueIdle

}// end class
