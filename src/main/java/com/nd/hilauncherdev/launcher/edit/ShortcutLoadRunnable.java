package com.nd.hilauncherdev.launcher.edit;

import android.view.View;
import android.widget.LinearLayout;

import com.nd.hilauncherdev.framework.view.commonsliding.CommonLightbar;
import com.nd.hilauncherdev.framework.view.commonsliding.model.PageDataImpl;
import com.nd.hilauncherdev.launcher.edit.menu.item.ItemType;

/**
 * Delayed fallback that the loader posts on pre-4.0 systems. It hides the progress layout. If the
 * edit view is on the folder page, it builds items from the loader's app list with the current
 * source type, shows the sliding view, appends the items to the panel and asks for a delayed page
 * refresh.
 */
class ShortcutLoadRunnable implements Runnable {

	final ShortcutListLoader loader;
	ItemType source;
	PageDataImpl panel;
	LinearLayout layout;
	LauncherEditSlidingView view;
	CommonLightbar lightbar;

	public ShortcutLoadRunnable(ShortcutListLoader loader, ItemType source, LinearLayout progressFlow, PageDataImpl panel, LauncherEditSlidingView slidingPanel, CommonLightbar lightbar) {
		this.loader = loader;
		this.source = source;
		this.panel = panel;
		this.layout = progressFlow;
		this.view = slidingPanel;
		this.lightbar = lightbar;
	}// end constructor

	/**
	 * The loader reuses one instance and changes only this type between calls, so the most
	 * recently requested type is the one that gets built.
	 */
	public void setSource(ItemType source) {
		this.source = source;
	}// end setSource

	public void run() {
		layout.setVisibility(View.GONE);
		if (loader.editView.isOnFolderPage()) {
			// Unlike the idle handler, this code appends without clearing the panel first; on
			// these systems the idle handler removes this task when it runs.
			loader.shortcuts = loader.buildItems(loader.appInfos, source);
			view.setVisibility(View.VISIBLE);
			// 1.刷新list内容
			panel.getItems().addAll(loader.shortcuts);
			// 2.重新刷新页面显示
			loader.editView.refreshPageDelayed();
		}// end if
	}// end run

}// end class
