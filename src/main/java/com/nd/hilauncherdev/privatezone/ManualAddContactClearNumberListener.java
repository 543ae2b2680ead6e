/*
 * Click handler that empties the number field of ManualAddContactActivity, leaving the name field
 * and other state unchanged.
 */
package com.nd.hilauncherdev.privatezone;

import android.view.View;

class ManualAddContactClearNumberListener implements View.OnClickListener {
    final ManualAddContactActivity activity;

    ManualAddContactClearNumberListener(ManualAddContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.numberInput.setText("");
    }
}
