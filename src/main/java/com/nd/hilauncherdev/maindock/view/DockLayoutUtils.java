/*
 * Static dock geometry that init reads from resources and the getters return; every field is a
 * shared static, so sizes read as zero, and the cell count as 5, until init or reset has run with
 * a context. reset and updateMetrics take the context from ThemeStorage and do nothing while it is
 * null. Cell positions and sizes are plain multiples of the stored cell width and height, while
 * computeDockBounds instead divides a given bar width by the stored cell count.
 */
package com.nd.hilauncherdev.maindock.view;

import android.content.Context;
import android.content.res.Resources;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.launcher.ItemInfo;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.settings.PersonalSettings;

/**
 * Geometry of the dock: its bar size, the size and place of its cells, and whether titles are
 * shown under the icons.
 */
public class DockLayoutUtils {

    private static int barSize;
    private static int cellWidth;
    private static int cellHeight;
    private static int cellCount = 5;

    public static void init(Context context) {
        Resources res = context.getResources();
        barSize = res.getDimensionPixelSize(R.dimen.mdb_bottom_bart_height);
        cellWidth = res.getDimensionPixelSize(R.dimen.cell_width);
        // Cells are as tall as the bar itself.
        cellHeight = barSize;
        int width = res.getDisplayMetrics().widthPixels;
        // The count is how many whole cell widths fit across the screen, clamped to 1..5, and the
        // inner max keeps a zero cell width from dividing by zero; for example 1080 px with 200 px
        // cells gives 5, and 720 px gives 3.
        cellCount = Math.max(1, Math.min(5, width / Math.max(1, cellWidth)));
    }

    public static void reset() {
        Context context = ThemeStorage.getContext();
        if (context != null) {
            init(context);
        }
    }

    public static void updateMetrics() {
        reset();
    }

    public static int getDockbarHeight() {
        return barSize;
    }

    /**
     * Returns the bar size as the width; MagicDockbarRelativeLayout uses it as the frame's width
     * in landscape.
     */
    public static int getDockbarWidth() {
        return barSize;
    }

    public static int getCellWidth() {
        return cellWidth;
    }

    public static int getCellHeight() {
        return cellHeight;
    }

    /**
     * Pixel place of a dock cell; in landscape the cells run down the bar, so cellY counts.
     */
    public static int[] getCellPosition(int cellX, int cellY) {
        return new int[] {cellX * cellWidth, cellY * cellHeight};
    }

    public static int[] getCellSize(int spanX, int spanY) {
        return new int[] {cellWidth * spanX, cellHeight * spanY};
    }

    public static int[] getItemSize(int spanX, int spanY) {
        return getCellSize(spanX, spanY);
    }

    /**
     * Place and size {x, y, width, height} of the n-th of the dock items in a bar of the given
     * size, the bar split into equal cells.
     */
    public static int[] computeDockBounds(int barWidth, int barHeight, int index) {
        // Integer division drops the remainder, so the last cell can end short of the bar's edge:
        // 1000 px over 3 cells gives 333 px cells starting at 0, 333 and 666.
        int width = barWidth / cellCount;
        return new int[] {index * width, 0, width, barHeight};
    }

    public static int getTextHeight(Launcher launcher) {
        return ThemeStorage.textHeight;
    }

    /**
     * Titles are shown under the dock icons.
     */
    public static boolean isRoundMode() {
        return PersonalSettings.getInstance().isDockbarTextShown();
    }

    public static boolean isTitleVisible() {
        return isRoundMode();
    }

    public static boolean isUnlocked() {
        return MagicDockbar.isNotLocked();
    }

    /**
     * Gives a dock item the size and place of its cell.
     */
    public static void prepareItem(ItemInfo item) {
        // Every item gets a 1x1 cell size, whatever span it has.
        int[] size = getItemSize(1, 1);
        int[] position = getCellPosition(item.cellX, item.cellY);
        item.width = size[0];
        item.height = size[1];
        item.x = position[0];
        item.y = position[1];
    }
}
