/*
 * Shows or masks the password typed on the validation screen as its checkbox changes, by swapping
 * the input field's transformation method.
 */
package com.nd.hilauncherdev.privatezone;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

class ShowPwdCheckListener implements CompoundButton.OnCheckedChangeListener {
    final PrivacyPwdValidateActivity activity;

    ShowPwdCheckListener(PrivacyPwdValidateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            // HideReturnsTransformationMethod shows the characters as typed.
            // PasswordTransformationMethod masks them again when the box is unchecked.
            this.activity.pwdValidateInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            return;
        } else {
            this.activity.pwdValidateInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }
}
