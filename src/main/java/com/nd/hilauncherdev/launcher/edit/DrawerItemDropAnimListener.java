/*
 * When the drop animation ends, builds the widget's view at the cell stored in its info and adds
 * it to the current screen, then removes the anchor view and lets the edit view take taps again.
 */
package com.nd.hilauncherdev.launcher.edit;

import android.view.View;
import android.view.animation.Animation;

import com.nd.hilauncherdev.drawer.item.WidgetItem;
import com.nd.hilauncherdev.launcher.AppWidgetInfo;
import com.nd.hilauncherdev.launcher.LauncherWidgetHelper;

/**
 * Puts a widget from the drawer's list on the workspace when its drop animation ends.
 */
class DrawerItemDropAnimListener extends AbstractEditAnimationListener {
    private final WidgetItem widget;
    private final AppWidgetInfo info;

    DrawerItemDropAnimListener(LauncherEditView editView, WidgetItem widget, AppWidgetInfo info) {
        super(editView);
        this.widget = widget;
        this.info = info;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The actual cell is set to the planned cell before the view is built, so the widget lands
        // where the animation ended.
        info.actualCellX = info.cellX;
        info.actualCellY = info.cellY;
        View view = LauncherWidgetHelper.createWidgetView(info, editView.launcher);
        // If no view can be built nothing is added, but the anchor is still removed and the edit
        // view is still re-enabled.
        if (view != null) {
            editView.launcher.addWidgetToCurrentScreen(info, view);
        }
        editView.launcher.workspace.removeView(getAnchorView());
        editView.setEditable(true);
        editView.updateLauncher();
    }
}
