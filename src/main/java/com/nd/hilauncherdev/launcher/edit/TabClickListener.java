/*
 * Maps a tap on one of the three tabs to a page key for the edit view.
 */
package com.nd.hilauncherdev.launcher.edit;

import android.view.View;

/**
 * Switches the edit view to the page of the tapped tab.
 */
class TabClickListener implements View.OnClickListener {
    final LauncherEditView editView;

    TabClickListener(LauncherEditView editView) {
        this.editView = editView;
    }

    @Override
    public void onClick(View v) {
        // Tabs are matched by identity; a tap on any other view does nothing.
        if (v == editView.addTab) {
            editView.switchPage("add");
        } else if (v == editView.individualTab) {
            // The key is passed exactly as written here.
            editView.switchPage("individal");
        } else if (v == editView.widgetTab) {
            editView.switchPage("widget");
        }
    }
}
