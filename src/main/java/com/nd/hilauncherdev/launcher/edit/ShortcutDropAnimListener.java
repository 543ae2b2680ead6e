/*
 * Handles the end of a shortcut drop: the stored pixel position is mapped to a workspace cell, a
 * copy of the shortcut is added there, the anchor view is removed, the layout refreshed, an edit
 * mode refresh scheduled after 300 ms, and editing stopped. The start handler refreshes the
 * workspace and calls onEmptyHook first.
 */
package com.nd.hilauncherdev.launcher.edit;

import android.view.animation.Animation;

import com.nd.hilauncherdev.launcher.CellLayoutConfig;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;
import com.nd.hilauncherdev.launcher.edit.menu.item.AppItem;

/**
 * Adds a copy of the chosen shortcut in the cell under the drop position, then clears the anchor
 * view.
 */
class ShortcutDropAnimListener extends AbstractEditAnimationListener {

    private final AppItem item;

    ShortcutDropAnimListener(LauncherEditView editView, AppItem item) {
	super(editView);
	this.item = item;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
	ShortcutInfo2 info = item.launcherInfo;

	// cell[0] and cell[1] are passed to addItemAt in that order, as in the app drop.
	int[] cell = CellLayoutConfig.pixelToCell(getPositions()[0], getPositions()[1]);
	editView.launcher.workspace.addItemAt(info.copyShortcut(), cell[0], cell[1]);

	// Here the anchor is removed before refreshLayout, the reverse of the order used by the app
	// drop.
	editView.launcher.workspace.removeView(getAnchorView());
	editView.launcher.workspace.refreshLayout();

	editView.launcher.refreshEditModeDelayed(300);
	editView.setEditable(true);
	editView.updateLauncher();
	editView.stopEditingWorkspace();
    }

    @Override
    public void onAnimationStart(Animation animation) {
	editView.refreshWorkspace();
	editView.onEmptyHook();
    }

}
