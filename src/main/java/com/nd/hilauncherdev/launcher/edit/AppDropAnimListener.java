/*
 * Animation listener that places a copy of a chosen app shortcut on the workspace when its drop
 * animation ends. On start it refreshes the workspace and calls onEmptyHook; on end it maps the
 * stored pixel position to a cell, adds the copy there, lays the workspace out again, removes the
 * temporary anchor view and leaves workspace editing.
 */
package com.nd.hilauncherdev.launcher.edit;

import android.view.animation.Animation;

import com.nd.hilauncherdev.launcher.CellLayoutConfig;
import com.nd.hilauncherdev.launcher.edit.menu.item.AppItem;

class AppDropAnimListener extends AbstractEditAnimationListener {

    private final AppItem item;

    AppDropAnimListener(LauncherEditView editView, AppItem item) {
        super(editView);
	this.item = item;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
	// the positions are the pixel place of the free cell
	int[] cell = CellLayoutConfig.pixelToCell(getPositions()[0], getPositions()[1]);
	// copyShortcut gives the workspace its own info object, so the workspace does not hold the
	// menu item's launcherInfo.
	editView.launcher.workspace.addItemAt(
		item.launcherInfo.copyShortcut(), cell[0],
		cell[1]);
	editView.launcher.workspace.refreshLayout();
	// The anchor view exists only for the animation, so it is removed once the real item has been
	// added and laid out.
	editView.launcher.workspace.removeView(getAnchorView());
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
