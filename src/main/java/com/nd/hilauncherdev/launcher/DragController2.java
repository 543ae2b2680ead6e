/*
 * Applies the result of a widget resize and removes widgets from the screen, writing both changes
 * through LauncherModel to the favorites database. Every operation ends by clearing showing, the
 * flag for an active resize. That includes a finished resize, a removal, a cancel, a reset and a
 * configuration change.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

/**
 * Resizes a widget on the home screen: the frame the user drags is snapped to cells and the
 * widget takes the new cells; also removes a widget from the screen.
 */
public class DragController2 implements ConfigChangeListener {

    final Launcher launcher;
    /**
     * True while a widget is being resized.
     */
    boolean showing;

    DragController2(Launcher launcher) {
        this.launcher = launcher;
    }

    /**
     * Gives the widget the cells covered by the rectangle.
     */
    void dropToRect(View targetView, Intent intent, RectF rect) {
        // Only a view placed in a CellLayout can take cells; any other view returns early and
        // leaves the resize state untouched.
        if (targetView == null || !(targetView.getParent() instanceof CellLayout)) {
            return;
        }
        CellLayout layout = (CellLayout) targetView.getParent();
        // The rectangle's top-left corner becomes the start cell and its size becomes the span,
        // both converted by CellLayoutConfig after fractional pixels are cut off.
        int[] cell = CellLayoutConfig.pixelToCell((int) rect.left, (int) rect.top);
        int[] span = CellLayoutConfig.pixelToSpan((int) rect.width(), (int) rect.height());
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) targetView.getLayoutParams();
        lp.setCell(cell[0], cell[1], span[0], span[1]);
        lp.commit();
        Object tag = targetView.getTag();
        if (tag instanceof ItemInfo) {
            ItemInfo info = (ItemInfo) tag;
            // Both the cell and the actual cell are set, so the stored place and the shown place
            // agree before the row is written.
            info.cellX = info.actualCellX = cell[0];
            info.cellY = info.actualCellY = cell[1];
            info.spanX = info.actualSpanX = span[0];
            info.spanY = info.actualSpanY = span[1];
            LauncherModel.moveItemInDatabase(launcher, info);
        }
        // Layout is requested on the parent so the committed params take effect on screen.
        layout.requestLayout();
        dismiss();
    }

    /**
     * Takes a widget off the home screen and out of the database.
     */
    void removeView(View view) {
        if (view == null) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        Object tag = view.getTag();
        if (tag instanceof AppWidgetInfo) {
            AppWidgetInfo info = (AppWidgetInfo) tag;
            LauncherModel.deleteItemFromDatabase(launcher, info);
            // Type 4 items carry a host widget id, the kind createAppWidgetInfo builds as a plain
            // AppWidgetInfo, so the id is also freed from the widget host.
            if (info.itemType == 4) {
                launcher.getAppWidgetHost().deleteAppWidgetId(info.appWidgetId);
            }
            launcher.ifNeedClearCache(view);
        } else if (tag instanceof ItemInfo) {
            LauncherModel.deleteItemFromDatabase(launcher, (ItemInfo) tag);
        }
        dismiss();
    }

    void cancelDrag() {
        dismiss();
    }

    void reset() {
        dismiss();
    }

    void dismiss() {
        showing = false;
    }

    @Override
    public void onConfigChanged(Configuration newConfig) {
        dismiss();
    }
}
