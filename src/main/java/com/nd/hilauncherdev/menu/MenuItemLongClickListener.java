package com.nd.hilauncherdev.menu;

import android.view.View;
import android.widget.AdapterView;

/**
 * Handles a long click on a toggle in the grid of the top menu.
 */
class MenuItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final RunningAppTopMenu controller;
	
	MenuItemLongClickListener(RunningAppTopMenu controller) {
		this.controller = controller;
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		MenuItemHolder holder = (MenuItemHolder) view.getTag();
		if (holder == null) {
			return false;
		}
		
		// The menu is hidden before the long-click action runs.
		controller.hide();
		
		RunningAppTopMenu.openSettings(controller, holder.item.toggleId);
		// Returning true consumes the long click so no normal click follows.
		return true;
	}
}
