/*
 * Posted by FolderTransitionDrawer.bindItems with a 900 ms delay. It refreshes the launcher's
 * items through ItemHelper and invalidates the current workspace CellLayout so that it redraws.
 */
package com.nd.hilauncherdev.folder.controller;

import com.nd.hilauncherdev.launcher.ItemHelper;

class TransitionEndRunnable implements Runnable {
	final FolderTransitionDrawer transition;
	
	TransitionEndRunnable(FolderTransitionDrawer transition) {
		this.transition = transition;
	}

    @Override
    public void run() {
        ItemHelper.refreshItems(this.transition.launcher);
        this.transition.launcher.workspace.getCurrentCellLayout().invalidate();
    }
}
