/*
 * Final step of placing an icon in a folder: when the shrink ends, a copy of the app shortcut goes
 * into the edit view's folderIcon, the preview is reloaded, the temporary view is removed and
 * touch on the sliding view is unlocked.
 */
package com.nd.hilauncherdev.launcher.edit;

import android.view.View;
import android.view.animation.Animation;

import com.nd.hilauncherdev.launcher.edit.menu.item.AppItem;

class IconRemoveAnimListener extends AbstractEditAnimationListener {

    private final AppItem item;
    private final View itemView;
    /**
     * All editor state in this class is read through iconAnim.editView, not through the editView
     * passed to the superclass.
     */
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
	// Binds a copy of the item's info rather than the menu item's own object.
	iconAnim.editView.folderIcon.addItem(item.launcherInfo.copyShortcut());
	iconAnim.editView.folderIcon.loadPreview();
	// The edit mode refresh is scheduled 100 ms later rather than run at once.
	iconAnim.editView.launcher.refreshEditModeDelayed(100);
	iconAnim.editView.launcher.workspace.removeView(itemView);
	iconAnim.editView.setEditable(true);
	iconAnim.editView.slidingView.setTouchLocked(false);
	iconAnim.editView.updateLauncher();
	// In folder mode workspace editing keeps running and the start handler also skips
	// refreshWorkspace; outside folder mode both happen.
	if(!iconAnim.editView.folderMode){
		iconAnim.editView.stopEditingWorkspace();
	}
    }

    @Override
    public void onAnimationStart(Animation animation) {
	if(!iconAnim.editView.folderMode){
		iconAnim.editView.refreshWorkspace();
	}
	iconAnim.editView.onEmptyHook();
    }

}
