/*
 * Confirm button of the hide-navigation dialog: it stores the requested value in PersonalSettings,
 * closes the dialog, marks the shared flag so the dismiss listener leaves the checkbox alone, then
 * finishes the settings activity.
 */
package com.nd.hilauncherdev.launcher.navigation.settings;

import android.content.DialogInterface;

import com.nd.hilauncherdev.settings.PersonalSettings;

class ConfirmToggleListener implements DialogInterface.OnClickListener {
    private final DismissFlag dismissFlag;
    private final boolean enabled;
    final SettingsActivity activity;
    ConfirmToggleListener(SettingsActivity activity, boolean enabled, DismissFlag dismissFlag) {
        this.activity = activity;
        this.enabled = enabled;
        this.dismissFlag = dismissFlag;
    }
    public void onClick(DialogInterface dialog, int which) {
        PersonalSettings.getInstance().setScreenNavigationView(enabled);
        dialog.dismiss();
        dismissFlag.dismissed = true;
        activity.finish();
    }
}
