/*
 * Cancel button of the hide-navigation dialog: it sets the checkbox back to the opposite of the
 * requested value, marks the shared flag so the dismiss listener does nothing more, and closes the
 * dialog without saving anything.
 */
package com.nd.hilauncherdev.launcher.navigation.settings;

import android.content.DialogInterface;

class RevertToggleListener implements DialogInterface.OnClickListener {
    private final DismissFlag dismissFlag;
    private final boolean enabled;
    final SettingsActivity activity;
    RevertToggleListener(SettingsActivity activity, boolean enabled, DismissFlag dismissFlag) {
        this.activity = activity;
        this.enabled = enabled;
        this.dismissFlag = dismissFlag;
    }
    public void onClick(DialogInterface dialog, int which) {
        activity.navigationShowPref.setChecked(!enabled);
        dismissFlag.dismissed = true;
        dialog.dismiss();
    }
}
