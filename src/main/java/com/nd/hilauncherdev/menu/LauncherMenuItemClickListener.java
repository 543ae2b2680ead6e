/*
 * Handles taps on the first page of the launcher menu grid. It closes the popup, sets prompt state
 * 1 on a PromptView cell, asks LauncherMenuPopup.canUseItem whether the position may run, then
 * performs the action.
 */
package com.nd.hilauncherdev.menu;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.nd.hilauncherdev.framework.view.prompt.PromptView;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.settings.HomeSettingsActivity;

class LauncherMenuItemClickListener implements AdapterView.OnItemClickListener {
	final LauncherMenuPopup popupMenu;
	
	LauncherMenuItemClickListener(LauncherMenuPopup popupMenu) {
		this.popupMenu = popupMenu;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		popupMenu.popup.dismiss();
		
		if (view instanceof PromptView) {
			((PromptView) view).setPromptState(1);
		}
		
		// canUseItem gates positions 0 to 3 on WindowUtils.canShowToast. A refused tap still
		// closes the menu, because dismiss already ran.
		if (!popupMenu.canUseItem(position)) {
			return;
		}
		
		// Positions match MenuItemConfig.menuFirstGroupKeys, the order initFirstPage used to fill
		// the grid.
		switch (position) {
		case 0:// 添加
			popupMenu.launcher.workspace.handleCommand("add");
			break;
		
		case 1:// 管理
			StatisticsReporter.reportEvent(popupMenu.launcher, 1040301);
			// Opens the launcher's preview manager at index 0.
			popupMenu.launcher.getPreviewManager().show(0);
			break;
		
		case 2:// 系统设置
			StatisticsReporter.reportEvent(popupMenu.launcher, 3041050);
			
			Intent intent2 = new Intent(popupMenu.launcher, SystemSettingsActivity.class);
			// NEW_TASK together with RESET_TASK_IF_NEEDED starts the system settings screen in its
			// own task rather than on top of the launcher.
			intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			popupMenu.launcher.startActivity(intent2);
			break;
		
		case 3:// 设置
			Intent settings = new Intent();
			settings.setClass(popupMenu.launcher, HomeSettingsActivity.class);
			popupMenu.launcher.startActivity(settings);
			break;
		}
	}
}
