package com.nd.hilauncherdev.maindock.view;

import android.view.View;
import android.view.animation.Animation;

import com.nd.hilauncherdev.launcher.DragLayerView;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;

/**
 * Finishes a drag whose drop animation ended by hiding the drag layer and putting the source
 * shortcut back into the dockbar.
 */
class DragEndListener implements Animation.AnimationListener {

	final MagicDockbar dockbar;
	private final DragLayerView dragLayer;
	private final View sourceView;
	private final View dropView;

	DragEndListener(MagicDockbar dockbar, DragLayerView dragLayer, View source, View dest) {
		this.dockbar = dockbar;
		this.dragLayer = dragLayer;
		this.sourceView = source;
		this.dropView = dest;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {

		// Hide the animating view.
		dragLayer.setVisibility(View.INVISIBLE);

		// Post a remove to finalize the animation on the UI thread.
		dockbar.handler.post(new DragEndResetTask(dragLayer));

		// if the source view was moved out of this workspace,
		// just put it back where it was.
		ShortcutInfo2 info = (ShortcutInfo2) sourceView.getTag();
		// The source view keeps its old layout params, so lp.cellX is the slot it was dragged
		// from.
		DockbarCellLayout.LayoutParams lp = (DockbarCellLayout.LayoutParams) sourceView
				.getLayoutParams();

		// 要避免 同一个图标同时出现两次
		// 1、变成可见状态前要找一个空白位置
		if (dockbar.getCellViewAt(lp.cellX) != null) {
			DockbarCellLayout cellLayout = dockbar.getCellLayout();
			int childCount = cellLayout.getChildCount();
			for (int j = 0; j < childCount; j++) {
				if (dockbar.getCellViewAt(j) == null) {
					lp.cellX = j;
					break;
				}
			}
			// If no cell is empty, lp.cellX keeps the occupied slot.
			sourceView.requestLayout();
		}

		// 2、再变成 VISIABLE
		sourceView.setVisibility(View.VISIBLE);
		// A negative workspaceIndex means no screen was recorded, so the view dropped on the
		// current screen is removed instead.
		if (dockbar.workspaceIndex < 0) {
			dockbar.launcher.workspace.getCurrentLayout().removeView(dropView);
		} else {
			dockbar.launcher.workspace.getScreenLayout(dockbar.workspaceIndex).removeView(
					dropView);
		}

		// In landscape the cell index is passed as both coordinates; otherwise the row is 0.
		dockbar.placeItemWithSpan(info, lp.cellX, dockbar.isLandscape() ? lp.cellX : 0);// 不用重排位置，直接加入原位

		dockbar.dragOverlayActive = false;
	}
}
