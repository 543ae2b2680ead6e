/*
 * When the drop animation starts, refreshes the workspace; when it ends, adds the named shortcut,
 * removes the anchor view and ends workspace editing.
 */
package com.nd.hilauncherdev.launcher.edit;

import android.view.animation.Animation;

/**
 * Puts a named shortcut on the workspace when its drop animation ends.
 */
class NamedDropAnimListener extends AbstractEditAnimationListener {
    private final String title;

    NamedDropAnimListener(LauncherEditView editView, String title) {
        super(editView);
        this.title = title;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The shortcut is added before the anchor leaves the workspace.
        LauncherEditView.addShortcutToWorkspaceFor(editView, title);
        editView.setEditable(true);
        editView.launcher.workspace.removeView(getAnchorView());
        editView.updateLauncher();
        // Editing ends last, after the launcher is updated.
        editView.stopEditingWorkspace();
    }

    @Override
    public void onAnimationStart(Animation animation) {
        editView.refreshWorkspace();
    }
}
