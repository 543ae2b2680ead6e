/*
 * One object serves as both click listener and dismiss listener, and either event ends in the same
 * close call on the stored detail view.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import android.content.DialogInterface;
import android.view.View;

/**
 * Closes the detail view, from its close button or when its loading dialog is cancelled.
 */
class DetailCloseClickListener implements View.OnClickListener, DialogInterface.OnDismissListener {

    final HotwordDetailInfoView view;

    DetailCloseClickListener(HotwordDetailInfoView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.close();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The dismissed dialog itself is not used.
        view.close();
    }
}
