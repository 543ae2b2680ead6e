/*
 * Toggles plain-text display of the password fields. Checked hides the confirm row and shows both
 * inputs as text; unchecked restores the row and masks both inputs.
 */
package com.nd.hilauncherdev.privatezone;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CompoundButton;

class PasswordVisibilityCheckListener implements CompoundButton.OnCheckedChangeListener {
    final PrivacyPwdEditActivity activity;

    PasswordVisibilityCheckListener(PrivacyPwdEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The confirm field's transformation changes even while the row is hidden, so it matches
        // the new-password field when the row reappears. The save listener skips its match check
        // while the box is checked.
        if (isChecked) {
            this.activity.confirmPwdLayout.setVisibility(View.GONE);
            this.activity.pwdConfirmInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            this.activity.pwdNewInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            this.activity.confirmPwdLayout.setVisibility(View.VISIBLE);
            this.activity.pwdConfirmInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            this.activity.pwdNewInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }
}
