/*
 * When the drop animation ends, builds the widget's view and adds it to the current screen at its
 * cell, then removes the anchor view and re-enables the edit view.
 */
package com.nd.hilauncherdev.launcher.edit;

import android.view.View;
import android.view.animation.Animation;

import com.nd.hilauncherdev.launcher.AppWidgetInfo;
import com.nd.hilauncherdev.launcher.LauncherWidgetHelper;

/**
 * Puts a widget on the workspace at its cell when its drop animation ends.
 */
class ShortcutPlaceAnimListener extends AbstractEditAnimationListener {
    private final AppWidgetInfo info;

    ShortcutPlaceAnimListener(LauncherEditView editView, AppWidgetInfo info) {
        super(editView);
        this.info = info;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The actual cell takes the planned cell before the view is built.
        info.actualCellX = info.cellX;
        info.actualCellY = info.cellY;
        View view = LauncherWidgetHelper.createWidgetView(info, editView.launcher);
        // With no view, nothing is added, but cleanup below still runs.
        if (view != null) {
            editView.launcher.addWidgetToCurrentScreen(info, view);
        }
        editView.launcher.workspace.removeView(getAnchorView());
        editView.setEditable(true);
        editView.updateLauncher();
    }
}
