/*
 * Runs when a delayed task completes during a dockbar drag and animates the cells toward their new
 * columns. onComplete picks a branch by mode. Some branches widen or narrow every column as a slot
 * opens or closes, and others shift the cells between sourceIndex and targetIndex by one column.
 * Each animated cell gets its final cellX and the ignored flag at once in startShiftAnimation. A
 * 150 ms translate then covers the distance, and ShiftAnimationListener clears the flag at its
 * end.
 */
package com.nd.hilauncherdev.maindock.view;

import android.view.View;
import android.view.animation.TranslateAnimation;

import com.nd.hilauncherdev.launcher.DelayedTask;
import com.nd.hilauncherdev.launcher.LauncherCallback;

/**
 * Animates the dockbar cells into new slots. The mode selects how the cells
 * are shifted and whether a slot is added or removed.
 */
class DockbarLayoutAnimator implements LauncherCallback {
	final MagicDockbar dockbar;
	/**
	 * Chooses the branch in onComplete; values 0 to 5 are handled, and any other value does
	 * nothing.
	 */
	private int mode;
	private DockbarCellLayout layout;
	/**
	 * Slot being opened or closed; findEmptySlot may rewrite it to a free column.
	 */
	private int targetIndex;
	private int sourceIndex;

	public DockbarLayoutAnimator(MagicDockbar dockbar, int mode, DockbarCellLayout originalLayout, int targetIndex, int sourceIndex) {
		this.dockbar = dockbar;
		this.mode = mode;
		this.layout = originalLayout;
		this.targetIndex = targetIndex;
		this.sourceIndex = sourceIndex;
	}

	/**
	 * Views still flagged ignored are mid-shift from an earlier round, so their translations are
	 * dropped before columns are reassigned. The second pass moves each view given by
	 * getViewAtPreferVisible into the nearest free slot above it, or else below it.
	 */
	private void compactCells() {
		// Go through all cell views and compact them but also
		// clear any animations being run on those views.
		int childCount = layout.getChildCount();
		for (int j = 0; j < childCount; j++) {
			View view = layout.getChildAt(j);
			final DockbarCellLayout.LayoutParams p = (DockbarCellLayout.LayoutParams) view.getLayoutParams();

			if (p.ignored) {
				view.clearAnimation();
			}
		}

		for (int j = 0; j < childCount; j++) {
			View view = dockbar.getViewAtPreferVisible(j, true);
			if (view != null) {
				DockbarCellLayout.LayoutParams p = (DockbarCellLayout.LayoutParams) view.getLayoutParams();
				boolean moved = false;
				for (int k = j + 1; k < childCount; k++) {
					if (dockbar.getCellViewAt(k) != null)
						continue;
					p.cellX = k;
					moved = true;
					break;
				}
				if (!moved) {
					for (int k = j - 1; k >= 0; k--) {
						if (dockbar.getCellViewAt(k) != null)
							continue;
						p.cellX = k;
						break;
					}
				}
			}
		}
	}

	/**
	 * countOld and countNew are column extents in pixels, and cells at or past targetIndex move up
	 * one column. With a width of 400 and four cells, old is 100 and new is 80. A cell at 2 with
	 * target 1 goes to 3: of = -10 + 240 = 230 and nf = 200, so it slides 30 px.
	 */
	private void animateCellToSlot(View view, int countOld, int countNew) {
		DockbarCellLayout.LayoutParams p = (DockbarCellLayout.LayoutParams) view.getLayoutParams();

		final int ocCell = p.cellX;
		int ncCell = p.cellX;
		if (p.cellX >= targetIndex) {
			ncCell = p.cellX + 1;
		}
		final int of = (countNew - countOld) / 2 + ncCell * countNew;// 新坐标
		final int nf = ocCell * countOld;// 原坐标
		final int diff = of - nf;

		if (of != nf) {
			// A negative screenId is replaced with the cell's starting column before cellX
			// changes.
			if (p.screenId < 0) {
				p.screenId = p.cellX;
			}

			if (!dockbar.isLandscape()) {// 非横向
				p.width = countNew;
			} else {
				p.height = countNew;
			}
			p.fullSpan = true;
			startShiftAnimation(view, p, diff, ncCell);
		}
	}

	/**
	 * Both columns share one extent, so the distance is (nc - oc) * shift; moving from 3 to 2 at
	 * 80 px gives -80.
	 */
	private void animateCellShift(View view, int nc, int oc, int shift) {
		DockbarCellLayout.LayoutParams p = (DockbarCellLayout.LayoutParams) view.getLayoutParams();
		final int of = nc * shift;// 新坐标
		final int nf = oc * shift;// 原坐标
		final int diff = of - nf;

		if (of != nf) {
			startShiftAnimation(view, p, diff, nc);
		}
	}

	/**
	 * Keeps targetIndex if that column is empty. Otherwise it takes the lowest empty column, and
	 * leaves targetIndex unchanged if there is none.
	 */
	private void findEmptySlot() {
		int childCount = layout.getChildCount();
		if (dockbar.getCellViewAt(targetIndex) != null) {
			for (int j = 0; j < childCount; j++) {
				if (dockbar.getCellViewAt(j) == null) {
					targetIndex = j;
					break;
				}
			}
		}
	}

	/**
	 * Mirror of animateCellToSlot for a closed slot: cells past targetIndex move down one column.
	 * With a width of 400 and five cells, old is 80 and new is 100. A cell at 3 with target 1 goes
	 * to 2: of = 10 + 200 = 210 and nf = 240, so it slides -30 px.
	 */
	private void animateCellBack(View view, int countOld, int countNew) {
		DockbarCellLayout.LayoutParams p = (DockbarCellLayout.LayoutParams) view.getLayoutParams();
		final int ocCell = p.cellX;
		int ncCell = p.cellX;
		if (p.cellX > targetIndex) {
			ncCell = p.cellX - 1;
		}
		final int of = (countNew - countOld) / 2 + ncCell * countNew;// 新坐标
		final int nf = ocCell * countOld;// 原坐标
		final int diff = of - nf;

		if (of != nf) {
			if (!dockbar.isLandscape()) {// 非横向
				p.width = countNew;
			} else {
				p.height = countNew;
			}
			p.fullSpan = true;
			startShiftAnimation(view, p, diff, ncCell);
		}
	}

	/**
	 * cellX is set before the animation starts, so the layout already holds the destination while
	 * the translate plays. The translate moves along x in portrait and along y in landscape.
	 */
	private void startShiftAnimation(View view, final DockbarCellLayout.LayoutParams lp, int delta, final int cellX) {
		lp.cellX = cellX;
		lp.ignored = true;

		dockbar.animating = true;
		final TranslateAnimation anim = dockbar.isLandscape() ? new TranslateAnimation(0, 0, 0, delta) : new TranslateAnimation(0, delta,
				0, 0);

		anim.setDuration(150);
		anim.setAnimationListener(new ShiftAnimationListener(this, lp, view));
		view.startAnimation(anim);
	}

	@Override
	public void onComplete(DelayedTask who) {
		// Nothing happens once dragging has stopped or the layout is empty, which also keeps the
		// divisions by cellCount below from seeing zero.
		if(!dockbar.dockbarListener.isDragging() || this.layout.getChildCount()==0){
			return;
		}
		
		int cellCount = layout.getChildCount();
		if (this.mode == 1) {
			// Make room for one more cell at targetIndex
			int colWidthOld = dockbar.isLandscape() ? layout.getHeight() / cellCount : layout.getWidth() / cellCount;
			int colWidthNew = dockbar.isLandscape() ? layout.getHeight() / (cellCount + 1) : layout.getWidth() / (cellCount + 1);
			compactCells();

			for (int j = 0; j < cellCount; j++) {
				View view = layout.getChildAt(j);
				if (view.getVisibility() == View.VISIBLE) {
					animateCellToSlot(view, colWidthOld, colWidthNew);
				}
			}
		} else if (mode == 2) {
			// Shift the cells between sourceIndex and targetIndex by one slot,
			// with one extra slot in the layout
			int colWidth = dockbar.isLandscape() ? layout.getHeight() / (cellCount + 1) : layout.getWidth() / (cellCount + 1);
			if (sourceIndex < targetIndex) {
				for (int k = sourceIndex + 1; k <= targetIndex; k++) {
					View cell = dockbar.getCellViewAt(k);
					if (cell != null) {
						animateCellShift(cell, k - 1, k, colWidth);
					}
				}
			} else {
				// Shift in the other direction
				for (int k = sourceIndex - 1; k >= targetIndex; k--) {
					View cell = dockbar.getCellViewAt(k);
					if (cell != null) {
						animateCellShift(cell, k + 1, k, colWidth);
					}
				}
			}
		} else if (mode == 0) {
			if (sourceIndex != targetIndex) {
				// The distance between the icons we are shifting.
				int colWidth = !dockbar.isLandscape() ? layout.getWidth() / cellCount : layout.getHeight() / cellCount;
				if (sourceIndex < targetIndex) {
					for (int k = sourceIndex + 1; k <= targetIndex; k++) {
						View cell = dockbar.getCellViewAt(k);
						if (cell != null) {
							animateCellShift(cell, k - 1, k, colWidth);
						}
					}
				} else {
					// Shift in the other direction
					for (int k = sourceIndex - 1; k >= targetIndex; k--) {
						View cell = dockbar.getCellViewAt(k);
						if (cell != null) {
							animateCellShift(cell, k + 1, k, colWidth);
						}
					}
				}
			}

		} else if (mode == 3) {
			// More than one child is required because the new extent divides by cellCount - 1.
			if (layout.getChildCount() > 1) {
				int colWidthOld = dockbar.isLandscape() ? layout.getHeight() / cellCount : layout.getWidth() / cellCount;
				int colWidthNew = dockbar.isLandscape() ? layout.getHeight() / (cellCount - 1) : layout.getWidth() / (cellCount - 1);

				compactCells();
				findEmptySlot();

				for (int j = 0; j < cellCount; j++) {
					View view = layout.getChildAt(j);
					if (view.getVisibility() == View.VISIBLE) {
						animateCellBack(view, colWidthOld, colWidthNew);
					}
				}
			}

		} else if (mode == 4) {
			if (layout.getChildCount() > 1) {
				int colWidthOld = dockbar.isLandscape() ? layout.getHeight() / (cellCount - 1) : layout.getWidth() / (cellCount - 1);
				int colWidthNew = dockbar.isLandscape() ? layout.getHeight() / (cellCount) : layout.getWidth() / (cellCount);

				compactCells();

				for (int j = 0; j < cellCount; j++) {
					View view = layout.getChildAt(j);
					if (view.getVisibility() == View.VISIBLE) {
						animateCellToSlot(view, colWidthOld, colWidthNew);
					}
				}
			}
		} else if (mode == 5) {
			if (layout.getChildCount() > 1) {
				int colWidthOld = dockbar.isLandscape() ? layout.getHeight() / (cellCount + 1) : layout.getWidth() / (cellCount + 1);
				int colWidthNew = dockbar.isLandscape() ? layout.getHeight() / (cellCount) : layout.getWidth() / (cellCount);

				compactCells();
				findEmptySlot();

				for (int j = 0; j < cellCount; j++) {
					View view = layout.getChildAt(j);
					if (view.getVisibility() == View.VISIBLE) {
						animateCellBack(view, colWidthOld, colWidthNew);
					}
				}
			}
		}
	}
}
