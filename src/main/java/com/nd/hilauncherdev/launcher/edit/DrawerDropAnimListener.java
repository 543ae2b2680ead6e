/*
 * When the drop animation ends, places the drawer item on the workspace, removes the anchor view
 * from the workspace and returns the edit view to its normal state.
 */
package com.nd.hilauncherdev.launcher.edit;

import android.view.animation.Animation;

import com.nd.hilauncherdev.drawer.item.WidgetItem;
import com.nd.hilauncherdev.launcher.DragSource;
import com.nd.hilauncherdev.launcher.LauncherAddUtils;

/**
 * Puts a drawer shortcut on the workspace at the free place found for it when its drop animation
 * ends.
 */
class DrawerDropAnimListener extends AbstractEditAnimationListener {
    private final DragSource place;
    private final WidgetItem widget;

    DrawerDropAnimListener(LauncherEditView editView, DragSource place, WidgetItem widget) {
        super(editView);
        this.place = place;
        this.widget = widget;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The item is added before the anchor leaves, so the workspace shows the new item as the
        // anchor disappears.
        LauncherAddUtils.addDrawerItemToWorkspace(editView.launcher, place, widget);
        editView.launcher.workspace.removeView(getAnchorView());
        // Taps on the edit view are taken again once the drop is done.
        editView.setEditable(true);
        editView.updateLauncher();
        // Editing of the workspace ends only after the launcher is updated.
        editView.stopEditingWorkspace();
    }
}
