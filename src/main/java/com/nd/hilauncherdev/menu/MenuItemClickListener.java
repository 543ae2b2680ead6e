/*
 * On a tap in the top menu grid, this hands the toggle's launcher intent to the controller's app
 * manager and reports the click by toggle id.
 */
package com.nd.hilauncherdev.menu;

import android.view.View;
import android.widget.AdapterView;

/**
 * Handles a click on a toggle in the top menu.
 */
class MenuItemClickListener implements AdapterView.OnItemClickListener {
	final RunningAppTopMenu controller;
	
	MenuItemClickListener(RunningAppTopMenu controller) {
		this.controller = controller;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// MenuGridAdapter.getView stores the holder as the view's tag; a tapped view with no
		// holder is ignored.
		MenuItemHolder holder = (MenuItemHolder) view.getTag();
		if (holder != null) {
			controller.appManager.dispatch(controller.launcher, holder.item.launcherIntent);
			RunningAppTopMenu.reportMenuClick(controller, holder.item.toggleId);
		}
	}
}
