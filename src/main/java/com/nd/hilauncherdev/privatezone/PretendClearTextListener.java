/*
 * Click handler that empties PretendActivity's name field; the chosen icon is left unchanged.
 */
package com.nd.hilauncherdev.privatezone;

import android.view.View;

class PretendClearTextListener implements View.OnClickListener {
    final PretendActivity activity;

    PretendClearTextListener(PretendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.nameEdit.setText("");
    }
}
