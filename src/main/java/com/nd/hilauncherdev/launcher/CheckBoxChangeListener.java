/*
 * Writes the box's checked state into the shared PersonalSettings instance every time it changes,
 * so unchecking clears the stored choice again.
 */
package com.nd.hilauncherdev.launcher;

import android.widget.CompoundButton;

import com.nd.hilauncherdev.settings.PersonalSettings;

/**
 * Stores the "no longer remind" choice of the download dialog.
 */
class CheckBoxChangeListener implements CompoundButton.OnCheckedChangeListener {
    final Launcher launcher;

    CheckBoxChangeListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PersonalSettings.getInstance().setNoLongerRemind(isChecked);
    }
}
