/*
 * Switches both password fields between plain and masked display from a check box. While plain
 * text is shown, the confirm field and the clear1 view are hidden; masking the fields brings both
 * back.
 */
package com.nd.hilauncherdev.privatezone;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.nd.android.pandahome.hd.R;

class PrivacyPasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    final PrivacyActivity activity;
    private final EditText passwordInput;
    private final EditText confirmInput;
    private final View rootView;

    PrivacyPasswordVisibilityListener(PrivacyActivity activity, EditText passwordInput,
            EditText confirmInput, View rootView) {
        this.activity = activity;
        this.passwordInput = passwordInput;
        this.confirmInput = confirmInput;
        this.rootView = rootView;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // HideReturnsTransformationMethod shows the characters as typed, while
        // PasswordTransformationMethod masks them.
        if (isChecked) {
            passwordInput
                    .setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            confirmInput
                    .setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            rootView.findViewById(R.id.clear1).setVisibility(View.INVISIBLE);
            // INVISIBLE rather than GONE, so the confirm field keeps its layout space and its text
            // while hidden.
            confirmInput.setVisibility(View.INVISIBLE);
        } else {
            passwordInput
                    .setTransformationMethod(PasswordTransformationMethod.getInstance());
            confirmInput
                    .setTransformationMethod(PasswordTransformationMethod.getInstance());
            rootView.findViewById(R.id.clear1).setVisibility(View.VISIBLE);
            confirmInput.setVisibility(View.VISIBLE);
        }
    }
}
