/*
 * Shows or masks both the password and confirmation fields of the settings screen whenever the
 * checkbox changes, so the two fields always share one visibility state.
 */
package com.nd.hilauncherdev.privatezone;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;
import android.widget.EditText;

class ShowPwdToggleListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsActivity activity;

    /**
     * Both fields are fixed at construction, so one listener serves a single pair of inputs.
     */
    private final EditText pwdInput;
    private final EditText confirmInput;

    ShowPwdToggleListener(SettingsActivity activity, EditText pwdInput, EditText confirmInput) {
        this.activity = activity;
        this.pwdInput = pwdInput;
        this.confirmInput = confirmInput;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // Checked reveals the text of both fields. Unchecked masks both with
            // PasswordTransformationMethod.
            pwdInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            confirmInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            return;
        } else {
            pwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            confirmInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }
}
