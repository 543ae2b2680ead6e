/*
 * Clears out an empty new folder once its closing animation finishes: the view leaves the page,
 * its record leaves the database and the edit view's folder reference is emptied.
 */
package com.nd.hilauncherdev.launcher.edit;

import android.view.animation.Animation;

import com.nd.hilauncherdev.launcher.CellLayout;
import com.nd.hilauncherdev.launcher.LauncherModel;

/**
 * When the empty new folder has shrunk away, it leaves the page and the database.
 */
class CloseFolderAnimListener implements Animation.AnimationListener {
    final LauncherEditView editView;
    private final CellLayout layout;

    CloseFolderAnimListener(LauncherEditView editView, CellLayout layout) {
        this.editView = editView;
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Emptying folderIcon at the end means a second end event finds null and does nothing.
        if (editView.folderIcon != null) {
            // The animation is cleared before removal so it does not keep drawing the removed
            // view.
            editView.folderIcon.clearAnimation();
            layout.removeView(editView.folderIcon);
            // The record is deleted through the folder's info while the icon reference is still
            // set; clearing it first would lose that info.
            LauncherModel.deleteItemFromDatabase(editView.getContext(), editView.folderIcon.getFolderInfo());
            editView.folderIcon = null;
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
