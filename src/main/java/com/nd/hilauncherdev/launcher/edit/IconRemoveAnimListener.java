package com.nd.hilauncherdev.launcher.edit;

import android.view.View;
import android.view.animation.Animation;

import com.nd.hilauncherdev.launcher.edit.menu.item.AppItem;

/**
 * Second stage of placing an icon: once the shrink ends, it updates the folder icon and drops the
 * temporary view.
 */
class IconRemoveAnimListener extends AbstractEditAnimationListener {

    private final AppItem item;
    private final View itemView;
    final IconPlaceAnimator iconAnim;

    IconRemoveAnimListener(IconPlaceAnimator iconAnim,LauncherEditView editView, AppItem item,
	    View itemView) {
        super(editView);
        this.iconAnim = iconAnim;
	this.item = item;
	this.itemView = itemView;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
	// Binds a copy7 of the item's info rather than the menu item's own object.
	iconAnim.editView2.folderIcon.addItem(item.launcherInfo.copyShortcut());
	iconAnim.editView2.folderIcon.loadPreview();
	iconAnim.editView2.launcher.refreshEditModeDelayed(100);
	iconAnim.editView2.launcher.workspace.removeView(itemView);
	iconAnim.editView2.setEditable(true);
	iconAnim.editView2.slidingView.setTouchLocked(false);
	iconAnim.editView2.updateLauncher();
	// Workspace editing is left running in folder mode so that more icons can be added.
	if(!iconAnim.editView2.folderMode){
		iconAnim.editView2.stopEditingWorkspace();
	}
    }

    @Override
    public void onAnimationStart(Animation animation) {
	// In folder mode the workspace is not refreshed; onEmptyHook runs in either mode.
	if(!iconAnim.editView2.folderMode){
		iconAnim.editView2.refreshWorkspace();
	}
	iconAnim.editView2.onEmptyHook();
    }

}
