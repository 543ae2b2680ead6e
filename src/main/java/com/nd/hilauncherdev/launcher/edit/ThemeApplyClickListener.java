/*
 * Click listener that applies the scene's theme by its key without a wait dialog. The stored item
 * must be a SceneItem, because onClick casts it and would otherwise throw ClassCastException.
 */
package com.nd.hilauncherdev.launcher.edit;

import android.view.View;

import com.nd.hilauncherdev.launcher.edit.menu.item.MenuItem2;
import com.nd.hilauncherdev.launcher.edit.menu.item.SceneItem;
import com.nd.hilauncherdev.theme.ThemeManager;

/**
 * 点击应用主题
 * 
 */
class ThemeApplyClickListener implements View.OnClickListener {

	final LauncherEditView editView;
	private final MenuItem2 item;

	ThemeApplyClickListener(LauncherEditView editView, MenuItem2 item) {
		this.editView = editView;
		this.item = item;
	}// end constructor

	public void onClick(View v) {
		ThemeManager.applyThemeWithOutWaitDialog(editView.getContext(), ((SceneItem) item).sceneKey, true, true, false);
	}// end onClick

}// end class
