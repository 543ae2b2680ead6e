/*
 * Click handler that clears whichever EditText it was built with. The clicked view is ignored, so
 * one button can clear a different field.
 */
package com.nd.hilauncherdev.privatezone;

import android.view.View;
import android.widget.EditText;

class ClearEditTextAltListener implements View.OnClickListener {
    final PrivacyActivity activity;
    private final EditText editText;

    ClearEditTextAltListener(PrivacyActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void onClick(View v) {
        this.editText.setText("");
    }
}
