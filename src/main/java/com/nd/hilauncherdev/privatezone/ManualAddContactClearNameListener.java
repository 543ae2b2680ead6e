/*
 * Click handler that empties the name field of ManualAddContactActivity, leaving the number field
 * and other state unchanged.
 */
package com.nd.hilauncherdev.privatezone;

import android.view.View;

class ManualAddContactClearNameListener implements View.OnClickListener {
    final ManualAddContactActivity activity;

    ManualAddContactClearNameListener(ManualAddContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.nameInput.setText("");
    }
}
