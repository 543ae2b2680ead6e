/*
 * Keeps the static grid geometry of a workspace page: cell count, cell size, and gaps and padding
 * for portrait and landscape. loadConfig reads the count from PersonalSettings and the sizes from
 * resources, then calls recalculate. recalculate checks the orientation through ThemeStorage's
 * context, lays out that orientation's padding and gaps, and copies its gaps into gapX and gapY.
 * The conversion methods (cell to pixel, pixel to cell, span and item sizes) all read this shared
 * state, so they return zeros or fall back until loadConfig has run. setPortraitPadding,
 * setPortraitBottom and setCount change the stored values and then recalculate again.
 */
package com.nd.hilauncherdev.launcher;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.content.res.Resources;

import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.kitset.Logger;
import com.nd.hilauncherdev.kitset.util.LayoutGrid;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;
import com.nd.hilauncherdev.maindock.view.MagicDockbar;
import com.nd.hilauncherdev.scene.Scene;
import com.nd.hilauncherdev.scene.SceneManager;
import com.nd.hilauncherdev.settings.PersonalSettings;

public class CellLayoutConfig {

	public static String logTag = "CellLayoutConfig";

	/**
	 * Padding for each orientation, filled by layoutLandscape and layoutPortrait; the padding
	 * getters choose a set by the orientation current at call time.
	 */
	private static int landscapeLeft;
	private static int landscapeRight;
	private static int landscapeBottom;
	private static int landscapeTop;
	private static int portraitLeft;
	private static int portraitRight;
	private static int portraitBottom;
	private static int portraitTop;

	/**
	 * Per-orientation gaps. gapX and gapY hold the current orientation's copy, which changes only
	 * in recalculate, so they can differ from the padding getters' choice until recalculate runs
	 * again.
	 */
	private static int portraitGapX;
	private static int portraitGapY;
	private static int landscapeGapX;
	private static int landscapeGapY;
	private static int gapX;
	private static int gapY;

	private static int cellWidth;
	private static int cellHeight;

	/**
	 * Grid size, 4 x 4 until loadConfig or setCount replaces it.
	 */
	private static int countX = 4;
	private static int countY = 4;

	public static int getLeftPadding() {
		return isLandscape() ? landscapeLeft : portraitLeft;
	}

	public static int getTopPadding() {
		return isLandscape() ? landscapeTop : portraitTop;
	}

	public static int getRightPadding() {
		return isLandscape() ? landscapeRight : portraitRight;
	}

	public static int getBottomPadding() {
		return isLandscape() ? landscapeBottom : portraitBottom;
	}

	private static boolean isLandscape() {
		return ScreenMetrics.isLandscape(ThemeStorage.getContext());
	}

	public static int getCountX() {
		return countX;
	}

	public static int getCountY() {
		return countY;
	}

	public static int getCellWidth() {
		return cellWidth;
	}

	public static int getCellHeight() {
		return cellHeight;
	}

	public static int getGapX() {
		return gapX;
	}

	public static int getGapY() {
		return gapY;
	}

	/**
	 * Screen levels above 6 take the larger cell dimensions. Any exception is logged and
	 * swallowed, which leaves the fields as they were when the failing step was reached.
	 */
	public static void loadConfig(Context context) {
		try {
			int[] sCount = PersonalSettings.getInstance().getScreenCount();
			Resources res = context.getResources();
			countX = sCount[0];
			countY = sCount[1];

			boolean isLarge = ScreenMetrics.getScreenLevel(context) > 6;
			cellWidth =
					isLarge ? res.getDimensionPixelSize(R.dimen.cell_width) : res
							.getDimensionPixelSize(R.dimen.cell_width_small);
			cellHeight =
					isLarge ? res.getDimensionPixelSize(R.dimen.cell_height) : res
							.getDimensionPixelSize(R.dimen.cell_height_small);
			landscapeGapX = res.getDimensionPixelSize(R.dimen.gap_x);
			landscapeGapY = res.getDimensionPixelSize(R.dimen.gap_y);
			portraitGapX = res.getDimensionPixelSize(R.dimen.portrait_gap_x);
			portraitGapY = res.getDimensionPixelSize(R.dimen.portrait_gap_y);
			recalculate();
		} catch (Exception e) {
			Logger.error("initCellLayoutConifg Exception", e.toString());
		}
	}

	/**
	 * Counts of zero or less return early, leaving all padding and gaps unchanged.
	 */
	public static void recalculate() {
		if (countX <= 0 || countY <= 0) {
			return;
		}

		Context context = ThemeStorage.getContext();
		int width = getScreenWidth();
		int height = getScreenHeight();

		if (CellLayoutConfig.isLandscape()) {
			layoutLandscape(context, width, height);
		} else {
			layoutPortrait(context, width, height);
		}

		// Copied after the layout step, so these take any gap that the layout shrank to fit the
		// screen.
		gapX = isLandscape() ? landscapeGapX : portraitGapX;
		gapY = isLandscape() ? landscapeGapY : portraitGapY;
	}

	private static final int getScreenWidth() {
		return ScreenMetrics.getScreenWidth(ThemeStorage.getContext());
	}

	private static final int getScreenHeight() {
		return ScreenMetrics.getScreenHeight(ThemeStorage.getContext());
	}

	/**
	 * cellType 1 uses portrait padding and gaps, 2 uses landscape, and any other value uses zero
	 * padding and zero gaps. Example: left 20, cellWidth 80, gap 10 and cellx 2 give 20 + 2 * 90 =
	 * 200.
	 */
	public static int[] cellToPixel(int cellx, int celly, int cellType) {
		int leftPadding = 0;
		int topPadding = 0;
		int gapX = 0;
		int gapY = 0;
		switch (cellType) {
			case 1:
				leftPadding = portraitLeft;
				topPadding = portraitTop;
				gapX = portraitGapX;
				gapY = portraitGapY;
				break;
			case 2:
				leftPadding = landscapeLeft;
				topPadding = landscapeTop;
				gapX = landscapeGapX;
				gapY = landscapeGapY;
				break;
		}
		int pixelX = leftPadding + cellx * (cellWidth + gapX);
		int pixelY = topPadding + celly * (cellHeight + gapY);

		return new int[] {pixelX, pixelY};
	}

	/** Scales a cell position on a columns x rows grid to the full screen size. */
	public static int[] getScreenPosition(int cellX, int cellY, int columns, int rows) {
		int[] screenSize = ScreenMetrics.getInstance().getScreenSize();
		return new int[] {(int) ((float) screenSize[0] / columns * cellX),
				(int) ((float) screenSize[1] / rows * cellY)};
	}

	/**
	 * Divides the given area by countX and countY, ignoring the stored cell size. Example: width
	 * 400 and countX 4 give cellW 100; cellX 1 with left 10 gives x 110, and an item 80 wide moves
	 * to 120.
	 */
	public static int[] getCenteredPosition(int left, int top, int width, int height, int cellX,
			int cellY, int itemWidth, int itemHeight) {
		int cellW = width / countX;
		int cellH = height / countY;
		int x = cellX * cellW + left;
		int y = cellY * cellH + top;
		// centre the item inside its cell when it is smaller than the cell
		return new int[] {itemWidth < cellW ? x + (cellW - itemWidth) / 2 : x,
				itemHeight < cellH ? y + (cellH - itemHeight) / 2 : y};
	}

	/**
	 * Before sizes load this returns {0, 0}, which avoids a division by zero. Otherwise it
	 * subtracts the current padding, divides by cell plus gap and clamps into the grid; e.g. x
	 * 200, left 20, cell 80 and gap 10 give 180 / 90 = 2.
	 */
	public static int[] pixelToCell(int x, int y) {
		if (cellWidth == 0 || cellHeight == 0) {
			return new int[] {0, 0};
		}
		int mLeftPadding = getLeftPadding();
		int mTopPadding = getTopPadding();
		int[] cells = new int[2];
		cells[0] = (x - mLeftPadding) / (cellWidth + gapX);
		cells[1] = (y - mTopPadding) / (cellHeight + gapY);
		if (cells[0] < 0) {
			cells[0] = 0;
		}
		if (cells[0] >= getCountX()) {
			cells[0] = getCountX() - 1;
		}

		if (cells[1] < 0) {
			cells[1] = 0;
		}
		if (cells[1] >= getCountY()) {
			cells[1] = getCountY() - 1;
		}
		return cells;
	}

	public static int[] getCellPixelPosition(int cellx, int celly) {
		return cellToPixelWithPadding(cellx, celly, true, true);
	}

	/**
	 * The flags drop the left or top padding, giving positions relative to the padded area on that
	 * axis.
	 */
	public static int[] cellToPixelWithPadding(int cellx, int celly, boolean isLeft, boolean isTop) {
		int leftPadding = 0;
		int topPadding = 0;
		if (isLeft) {
			leftPadding = getLeftPadding();
		}
		if (isTop) {
			topPadding = getTopPadding();
		}
		int pixelX = leftPadding + cellx * (cellWidth + gapX);
		int pixelY = topPadding + celly * (cellHeight + gapY);
		return new int[] {pixelX, pixelY};
	}



	/**
	 * Single-cell items on a scene desktop take their sizes from the current Scene. Every other
	 * case spans the cells plus the gaps between them; e.g. a 2 x 1 item with cell 80 and gap 10
	 * is 170 wide.
	 */
	public static int[] getItemSize(int itemWidth, int itemHeight, Object tag) {
		int[] size;
		Context context = ThemeStorage.getContext();
		if (ThemeStorage.isSceneDesktop() && context != null && itemWidth == 1 && itemHeight == 1) {

			Scene scene = SceneManager.getInstance(context).getCurrentScene();
			// Anything that is neither a shortcut nor a live folder takes the scene default, except
			// widgets, which keep plain cell size.
			if (tag == null || !(tag instanceof ShortcutInfo2 || tag instanceof LiveFolderInfo)) {
				if (tag instanceof AppWidgetInfo) {
					size = new int[] {cellWidth * itemWidth, cellHeight * itemHeight};
				} else {
					size = new int[] {scene.defaultX, scene.defaultY};
				}
			} else {
				// Type 2015 shortcuts whose intent action matches either of these two strings take
				// the scene's default size. Other shortcuts and live folders ask the scene by tag.
				if (tag instanceof ShortcutInfo2
						&& (((ShortcutInfo2) tag).itemType == 2015)
						&& ("com.nd.android.pandahome.OPEN_DRAWER".equals(((ShortcutInfo2) tag).intent
								.getAction()) || "com.nd.android.pandahome.SETTING_WIDGET_FLASHLIGHT"
								.equals(((ShortcutInfo2) tag).intent.getAction()))) {
					size = new int[] {scene.defaultX, scene.defaultY};
				} else {
					size = scene.getItemPosition(tag);
				}
			}
		} else {
			size =
					new int[] {cellWidth * itemWidth + gapX * (itemWidth - 1),
							cellHeight * itemHeight + gapY * (itemHeight - 1)};
		}
		return size;
	}


	public static int[] getDefaultSpanSize(int itemWidth, int itemHeight) {
		return new int[] {cellWidth * itemWidth + gapX * (itemWidth - 1),
				cellHeight * itemHeight + gapY * (itemHeight - 1)};
	}

	private static int getTopBarHeight() {
		return LayoutGrid.getWorkspaceVerticalOffset();
	}

	/**
	 * Uses the same span formula as getDefaultSpanSize, with the gaps of the chosen orientation: 1
	 * portrait, 2 landscape, and no gaps for other values.
	 */
	public static int[] getSpanSize(int spanX, int spanY, int cellType) {
		int gapxx = 0;
		int gapyy = 0;
		switch (cellType) {
			case 1:
				gapxx = portraitGapX;
				gapyy = portraitGapY;
				break;
			case 2:
				gapxx = landscapeGapX;
				gapyy = landscapeGapY;
				break;
		}
		int w = cellWidth * spanX + gapxx * (spanX - 1);
		int h = cellHeight * spanY + gapyy * (spanY - 1);
		return new int[] {w, h};
	}


	/**
	 * Reverses the span formula. Adding one gap makes n cells exactly n * (cell + gap), so 170 +
	 * 10 = 180, and 180 / 90 = 2. Results below 1 become 1.
	 */
	public static int[] pixelToSpan(int width, int height) {
		int spanX = Math.max((width + gapX) / (cellWidth + gapX), 1);
		int spanY = Math.max((height + gapY) / (cellHeight + gapY), 1);
		return new int[] {spanX, spanY};
	}


	/**
	 * Centres the grid across the width when it fits with the resource gap. Otherwise it drops the
	 * side padding and widens or narrows the gap to fill the width. Example: width 480 with four
	 * 100 px cells and gap 10 needs 430, so each side gets 25.
	 */
	private static void layoutPortrait(Context context, int width, int height) {
		Resources res = context.getResources();
		int topBar = getTopBarHeight();
		int bottombar = res.getDimensionPixelSize(R.dimen.mdb_bottom_bart_height);

		int gapX = res.getDimensionPixelSize(R.dimen.portrait_gap_x);
		int gapY = res.getDimensionPixelSize(R.dimen.portrait_gap_y);
		int cellWidthAll = cellWidth * countX;
		int cellHeightAll = cellHeight * countY;
		int widthNeeded = cellWidthAll + gapX * (countX - 1);
		if (widthNeeded < width) {
			portraitLeft = (width - widthNeeded) / 2;
			portraitRight = portraitLeft;
			portraitGapX = gapX;
		} else {
			portraitLeft = portraitRight = 0;
			portraitGapX = (width - cellWidthAll) / (countX - 1);
		}
		// With the dock visible, the bottom bar is reserved as well as the top bar, and half of
		// the free height is added to each.
		if (MagicDockbar.isDockbarVisible()) {

			int heightnneeded = cellHeightAll + gapY * (countY - 1);
			if (heightnneeded < height - topBar - bottombar) {
				portraitTop =
						(height - topBar - bottombar - gapY * (countY - 1) - cellHeightAll) / 2 + topBar;
				portraitBottom =
						(height - topBar - bottombar - gapY * (countY - 1) - cellHeightAll) / 2 + bottombar;
				portraitGapY = gapY;
			} else {
				portraitTop = topBar;
				portraitBottom = bottombar;
				portraitGapY =
						(height - topBar - bottombar - cellHeightAll) / (countY - 1);
			}
		} else {
			// Without the dock only the top bar is reserved, and half of the free height goes
			// above the grid and half below.
			int heightnneeded = cellHeightAll + gapY * (countY - 1);
			if (heightnneeded < height - topBar) {
				portraitBottom = (height - topBar - heightnneeded) / 2;
				portraitTop =
						(height - topBar - heightnneeded) / 2 + topBar;
				portraitGapY = gapY;
			} else {
				portraitTop = topBar;
				portraitBottom = 0;
				portraitGapY = (height - topBar - cellHeightAll) / (countY - 1);
			}
		}
	}

	/**
	 * Landscape reserves a 50 dp top bar and, when the dock is visible, adds the dock's height to
	 * the right padding. Screen levels of 9 and up use gap_y_9_16 for the vertical gap.
	 */
	private static void layoutLandscape(Context context, int width, int height) {
		Resources res = context.getResources();
		int topBarHeight = ScreenMetrics.dipToPx(context, 50.0F);
		int dockBarHeight = res.getDimensionPixelSize(R.dimen.mdb_bottom_bart_height);
		boolean highDPI = ScreenMetrics.getScreenLevel(context) >= 9;
		int gapx = res.getDimensionPixelSize(R.dimen.gap_x);
		int gapypx = highDPI ? res.getDimensionPixelSize(R.dimen.gap_y_9_16) : res
				.getDimensionPixelSize(R.dimen.gap_y);
		int cellMustWidth = cellWidth * countX + gapx * (countX - 1);
		if (MagicDockbar.isDockbarVisible()) {
			if (cellMustWidth < width - dockBarHeight) {
				landscapeLeft = (width - dockBarHeight - cellMustWidth) / 2;
				landscapeRight = landscapeLeft + dockBarHeight;
				landscapeGapX = gapx;
			} else {
				landscapeLeft = 0;
				landscapeRight = dockBarHeight;
				landscapeGapX = (width - dockBarHeight - cellWidth * countX) / (countX - 1);
			}
		} else {
			if (cellMustWidth < width) {
				landscapeRight = landscapeLeft = (width - cellMustWidth) / 2;
				landscapeGapX = gapx;
			} else {
				landscapeLeft = landscapeRight = 0;
				landscapeGapX = (width - cellWidth * countX) / (countX - 1);
			}
		}

		// Free vertical space is centred only when it exceeds one cell height; otherwise all of it
		// goes below the grid. Example: height 600, top bar 75 and grid 480 leave 45, which with
		// 100 px cells all goes to the bottom.
		int cellHeightMustWidth = cellHeight * countY + gapypx * (countY - 1);
		if (cellHeightMustWidth < height - topBarHeight) {
			int blank = height - topBarHeight - cellHeightMustWidth;
			// split the free space only when it is larger than one cell
			if (blank > cellHeight) {
				landscapeTop = blank / 2 + topBarHeight;
				landscapeBottom = blank / 2;
			} else {
				landscapeTop = topBarHeight;
				landscapeBottom = blank;
			}
			landscapeGapY = gapypx;
		} else {
			landscapeTop = topBarHeight;
			landscapeBottom = 0;
			landscapeGapY = (height - topBarHeight - cellHeight * countY) / (countY - 1);
		}
	}

	/**
	 * Passes -1 for every other value so that only the bottom padding changes.
	 */
	public static void setPortraitBottom(int i) {
		setPortraitPadding(-1, -1, -1, i, -1, -1);
	}

	public static void setCount(int countX, int countY) {
		setPortraitPadding(-1, -1, -1, -1, countX, countY);
	}

	/**
	 * Negative padding arguments keep the current values, and the counts apply only when both are
	 * positive. It ends with recalculate, which derives the padding again for the current
	 * orientation.
	 */
	public static void setPortraitPadding(int left, int top, int right, int bottom, int countX,
			int countY) {
		portraitLeft = left < 0 ? portraitLeft : left;
		portraitTop = top < 0 ? portraitTop : top;
		portraitRight = right < 0 ? portraitRight : right;
		portraitBottom = bottom < 0 ? portraitBottom : bottom;
		if (countX > 0 && countY > 0) {
			CellLayoutConfig.countX = countX;
			CellLayoutConfig.countY = countY;
		}
		recalculate();
	}

	/**
	 * Height of the page indicator strip above the dock.
	 */
	public static int getLightbarHeight() {
		return ThemeStorage.getContext().getResources().getDimensionPixelSize(R.dimen.lightbar_height);
	}

	/**
	 * Grid cell for a stored cell; both use the same grid, clamped to its size.
	 */
	public static int[] getCellXY(int cellX, int cellY) {
		return new int[] {Math.max(0, Math.min(cellX, countX - 1)), Math.max(0, Math.min(cellY, countY - 1))};
	}

	/**
	 * Grid span for an item span, clamped to the grid size.
	 */
	public static int[] getSpanXY(int spanX, int spanY, ItemInfo info) {
		return new int[] {Math.max(1, Math.min(spanX, countX)), Math.max(1, Math.min(spanY, countY))};
	}

	/**
	 * Stored cell for a grid cell.
	 */
	public static int[] toVirtualCell(int cellX, int cellY) {
		return new int[] {cellX, cellY};
	}

}
