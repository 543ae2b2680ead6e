/*
 * Watches the password field and shows the submit button only while the field has text. The first
 * two callbacks are empty because only the text after each change matters.
 */
package com.nd.hilauncherdev.privatezone;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.hilauncherdev.kitset.util.StringUtils;

class PrivacyPasswordTextWatcher implements TextWatcher {
    final PrivacyActivity activity;
    private final EditText input;
    private final Button submitButton;
    private final TextView hint1;
    private final TextView hint2;

    PrivacyPasswordTextWatcher(PrivacyActivity activity, EditText input, Button submitButton,
            TextView hint1, TextView hint2) {
        this.activity = activity;
        this.input = input;
        this.submitButton = submitButton;
        this.hint1 = hint1;
        this.hint2 = hint2;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty text hides the button but leaves the hints alone. Non-empty text shows the button
        // and hides both hints, so hints hidden once stay hidden after the field is cleared again.
        if (StringUtils.isEmpty(input.getText().toString())) {
            submitButton.setVisibility(View.INVISIBLE);
        } else {
            submitButton.setVisibility(View.VISIBLE);
            hint1.setVisibility(View.INVISIBLE);
            hint2.setVisibility(View.INVISIBLE);
        }
    }
}
