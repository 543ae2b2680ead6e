/*
 * Sends a tap on the header back to the edit view's navigation.
 */
package com.nd.hilauncherdev.launcher.edit;

import android.view.View;

/**
 * A tap on the title of a sub page goes back to the page it came from.
 */
class HeaderClickListener implements View.OnClickListener {
    final LauncherEditView editView;

    HeaderClickListener(LauncherEditView editView) {
        this.editView = editView;
    }

    @Override
    public void onClick(View v) {
        editView.navigateBack();
    }
}
