/*
 * Clears the text of the EditText given at construction whenever the bound view is clicked, no
 * matter which view fired the click.
 */
package com.nd.hilauncherdev.privatezone;

import android.view.View;
import android.widget.EditText;

class ClearEditTextListener implements View.OnClickListener {
    private final EditText editText;
    final PrivacyActivity activity;

    ClearEditTextListener(PrivacyActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void onClick(View v) {
        this.editText.setText("");
    }
}
