/*
 * Switches the password field of WifiInfoDialogActivity between masked and visible text each time
 * the check box changes.
 */
package com.nd.hilauncherdev.wifi;

import android.text.InputType;
import android.widget.CompoundButton;

/**
 * Shows the typed password in clear while the box is ticked.
 */
class ShowPasswordListener implements CompoundButton.OnCheckedChangeListener {
    final WifiInfoDialogActivity activity;

    ShowPasswordListener(WifiInfoDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.passwdEdit.setInputType(InputType.TYPE_CLASS_TEXT
                | (isChecked ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD));
        // Puts the cursor after the last character, so typing continues at the end after the input
        // type switch.
        activity.passwdEdit.setSelection(activity.passwdEdit.getText().length());
    }
}
