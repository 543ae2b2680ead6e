/*
 * Dismisses its OptionDialog when cancel is tapped, without calling the confirm listener.
 */
package com.nd.hilauncherdev.privatezone.util;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final OptionDialog dialog;

    CancelClickListener(OptionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
