/*
 * Animation listener for dropping a live folder: when the animation ends it adds the folder info
 * to the workspace through LauncherEditView.addItemToWorkspaceFor, removes the anchor view and
 * ends workspace editing. Unlike the app and shortcut drops, the info is handed over as given,
 * with no copy.
 */
package com.nd.hilauncherdev.launcher.edit;

import android.view.animation.Animation;

import com.nd.hilauncherdev.launcher.LiveFolderInfo;

class FolderDropAnimListener extends AbstractEditAnimationListener {

	private final LiveFolderInfo launcherInfo;

	FolderDropAnimListener(LauncherEditView editView,LiveFolderInfo info) {
		super(editView);
		launcherInfo = info;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		LauncherEditView.addItemToWorkspaceFor(editView, launcherInfo);
		editView.setEditable(true);
		editView.launcher.workspace.removeView(getAnchorView());
		editView.updateLauncher();
		editView.stopEditingWorkspace();
	}

	@Override
	public void onAnimationStart(Animation animation) {
		editView.refreshWorkspace();
		editView.onEmptyHook();
	}

}
