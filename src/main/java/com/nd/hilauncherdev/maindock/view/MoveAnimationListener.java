/*
 * Finishes the move animation of a dockbar item onto the workspace. At the end it clears the
 * dockbar's drag layer reference, hides the floating view and posts its removal. Unless a removal
 * is pending, the target view's item then gets the target column and row. A new view is created
 * for that item and added to the remembered workspace screen.
 */
package com.nd.hilauncherdev.maindock.view;

import android.view.View;
import android.view.animation.Animation;

import com.nd.hilauncherdev.launcher.DragLayerView;
import com.nd.hilauncherdev.launcher.ItemInfo;

class MoveAnimationListener implements Animation.AnimationListener {

	final MagicDockbar dockbar;
	private final DragLayerView dragLayer;
	private final View targetView;

	private final int targetIndex;
	private final int targetRow;

	MoveAnimationListener(MagicDockbar dockbar, final DragLayerView dragLayer,
			final View targetView, final int targetIndex, final int targetRow) {
		this.dockbar = dockbar;
		this.dragLayer = dragLayer;
		this.targetView = targetView;

		this.targetIndex = targetIndex;
		this.targetRow = targetRow;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {

		dockbar.dragLayer = null;

		// Hide the animating view.
		dragLayer.setVisibility(View.INVISIBLE);

		// Post a remove to finalize the animation on the UI thread.
		dockbar.post(new MoveEndResetTask(dragLayer));

		// A pending removal only consumes the flag: no view is added, and dragOverlayActive stays
		// as it was.
		if (dockbar.pendingRemove) {
			dockbar.pendingRemove = false;
		} else {
			ItemInfo itemInfo = (ItemInfo) targetView.getTag();
			itemInfo.cellX = targetIndex;
			itemInfo.cellY = targetRow;

			dockbar.dragSourceView = dockbar.launcher.workspace.createItemView(itemInfo);

			// A negative index falls back to the current screen, which is stored for later calls.
			if (dockbar.workspaceIndex < 0) {
				dockbar.workspaceIndex = dockbar.launcher.workspace.getCurrentScreenIndex();
			}

			dockbar.launcher.workspace
					.addItemView(dockbar.dragSourceView,
							dockbar.launcher.workspace
									.getScreenLayout(dockbar.workspaceIndex),
							itemInfo, dockbar.workspaceIndex);

			dockbar.dragOverlayActive = false;
		}
	}
}
