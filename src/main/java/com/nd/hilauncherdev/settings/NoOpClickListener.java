/*
 * A dialog click handler with an empty body, for buttons that need a listener object but take no
 * action of their own.
 */
package com.nd.hilauncherdev.settings;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {
    final CommunicateSettingsView view;

    NoOpClickListener(CommunicateSettingsView view) {
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Do nothing
    }
}
