/*
 * Runs as a delayed callback during a drag on the desktop. When it fires while the drag is still
 * live and the merge hover state is not 1, it finds the target cell on the current drop layout and
 * animates the anchored child toward the drag position. Otherwise it cancels the drag preview.
 */
package com.nd.hilauncherdev.launcher;

import android.view.View;

/**
 * 桌面图标拖移合并图标计时任务
 *
 */
class DropPlacementTask implements LauncherCallback {
	final DragDropHandler state;
	int[] pos;
	int cellX;
	int cellY;
	int spanX;
	int spanY;
	View anchorView;
	DragView dragView;

	public DropPlacementTask(DragDropHandler dropHanderState, int[] pos, int cellX,
			int cellY, int spanX, int spanY, DragView dragView, View anchorView) {
		this.state = dropHanderState;
		this.pos = pos;
		this.cellX = cellX;
		this.cellY = cellY;
		this.spanX = spanX;
		this.spanY = spanY;
		this.anchorView = anchorView;
		this.dragView = dragView;
	}

	@Override
	public void onComplete(DelayedTask task) {
		// 1 表示处于文件夹合并状态
		if (state.hoverState != 1 && state.dragController.isDragging()) {
			// 定位拖动视图位置
			state.hoverLayout = state.workspace.getDropTargetLayout();
			state.targetCell = state.workspace.findNearestCell(
					state.dragPosition[0], state.dragPosition[1], spanX, spanY,
					state.hoverLayout, state.targetCell);

			state.lastCellX = state.targetCell[0];
			state.lastCellY = state.targetCell[1];
			// The raw drag position, not the found cell, is rotated and passed to the animated
			// move; the found cell only feeds lastCellX and lastCellY.
			int[] dropCell = new int[] { state.dragPosition[0], state.dragPosition[1] };
			//屏幕旋转修正
			if (state.workspace.needsRotationFix()) {
				CellUtils.rotateCell(dropCell);
			}
			// 播放拖动图标动画定位
			state.hoverLayout.moveChildAnimated(dropCell[0], dropCell[1], cellX, cellY, spanX, spanY, anchorView);
		} else {
			// 异常情况，拖动状态可能已经结束
			state.workspace.cancelDragPreview();
		}
	}
}
