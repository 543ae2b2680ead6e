/*
 * Settles the dockbar cells once a drag ends. It first resolves the first hidden child by looking
 * up its row in the favorites provider: the child is shown again if the row remains and removed if
 * not. It then pulls later cells down into empty slots and moves each view given by
 * getViewAtPreferVisible to a free slot. Columns that changed are saved through LauncherModel.
 */
package com.nd.hilauncherdev.maindock.view;

import android.database.Cursor;
import android.view.View;

import com.nd.hilauncherdev.launcher.FavoritesContract;
import com.nd.hilauncherdev.launcher.ItemInfo;
import com.nd.hilauncherdev.launcher.LauncherModel;

class CellRelayoutTask implements Runnable {

	final MagicDockbar dockbar;

	CellRelayoutTask(MagicDockbar dockbar) {
		this.dockbar = dockbar;
	}

	@Override
	public void run() {
		dockbar.resetDragState();
		DockbarCellLayout cellLayout = dockbar.getCellLayout();

		int childCount = cellLayout.getChildCount();

		// 针对有多个动画隐藏按钮情况，位置处理
		View delView = null;
		// Only the first non-visible child is handled; the loop stops at it.
		for (int j = 0; j < childCount; j++) {
			View child = cellLayout.getChildAt(j);
			if (child != null && child.getVisibility() != View.VISIBLE) {
				delView = child;
				break;
			}
		}
		if (delView != null) {
			// 判断程序是已经卸载
			ItemInfo delInfo = (ItemInfo) delView.getTag();
			// The row is matched by item id within container -101, and the cursor is closed even
			// if counting fails.
			Cursor queryCursor = dockbar.getContext().getContentResolver().query(
					FavoritesContract.notifyUri,
					null,
					"_id=? and container = -101",
					new String[] { String.valueOf(delInfo.itemId) }, null);
			boolean exists;
			try {
				exists = queryCursor.getCount() > 0;
			} finally {
				queryCursor.close();
			}
			if (exists) {
				delView.setVisibility(View.VISIBLE);
			} else {
				cellLayout.removeView(delView);
				// With one child fewer, the loops below scan one index less.
				childCount--;
			}
		}

		boolean needLayout = false;
		for (int j = 0; j < childCount; j++) {
			if (dockbar.getCellViewAt(j) != null)
				continue;
			// With one gap, the last occupied index can equal childCount, hence the inclusive
			// bound: with children at 0, 1 and 3 and a childCount of 3, the cell at 3 moves to 2.
			for (int k = j + 1; k < childCount + 1; k++) {
				View view = dockbar.getCellViewAt(k);
				if (view != null) {
					DockbarCellLayout.LayoutParams lp = (DockbarCellLayout.LayoutParams) view
							.getLayoutParams();
					lp.cellX = j;
					needLayout = true;
					break;
				}
			}
		}

		for (int j = 0; j < childCount; j++) {
			View view = dockbar.getViewAtPreferVisible(j, true);
			if (view != null) {
				DockbarCellLayout.LayoutParams lp = (DockbarCellLayout.LayoutParams) view
						.getLayoutParams();
				boolean moved = false;
				for (int k = j + 1; k < childCount; k++) {
					if (dockbar.getCellViewAt(k) != null)
						continue;
					lp.cellX = k;
					moved = true;
					break;
				}
				if (!moved) {
					for (int k = j - 1; k >= 0; k--) {
						if (dockbar.getCellViewAt(k) != null)
							continue;
						lp.cellX = k;
						break;
					}
				}
				needLayout = true;
			}
		}

		if (needLayout) {
			cellLayout.requestLayout();
			for (int j = 0; j < childCount; j++) {
				View view = cellLayout.getChildAt(j);
				DockbarCellLayout.LayoutParams lp = (DockbarCellLayout.LayoutParams) view
						.getLayoutParams();
				ItemInfo info = (ItemInfo) view.getTag();

				if (lp.cellX != info.cellX) {
					info.cellX = lp.cellX;
					LauncherModel.updateItemInDatabase(dockbar.getContext(), info);
				}
			}

		}
	}
}
