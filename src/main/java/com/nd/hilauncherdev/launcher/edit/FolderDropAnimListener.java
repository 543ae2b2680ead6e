package com.nd.hilauncherdev.launcher.edit;

import android.view.animation.Animation;

import com.nd.hilauncherdev.launcher.LiveFolderInfo;

/**
 * Puts a live folder on the workspace when the drop animation ends and closes editing.
 */
class FolderDropAnimListener extends AbstractEditAnimationListener {

	private final LiveFolderInfo launcherInfo;
	final LauncherEditView editView5;

	FolderDropAnimListener(LauncherEditView editView,LiveFolderInfo info) {
		super(editView);
		editView5 = editView;
		launcherInfo = info;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The item is added before the anchor view is removed and the launcher is updated.
		LauncherEditView.addItemToWorkspaceFor(editView5, launcherInfo);
		editView5.setEditable(true);
		editView5.launcher.workspace.removeView(getAnchorView());
		editView5.updateLauncher();
		editView5.stopEditingWorkspace();
	}

	@Override
	public void onAnimationStart(Animation animation) {
		editView5.refreshWorkspace();
		editView5.onEmptyHook();
	}

}
