/*
 * Button handler for a dialog opened from the ring list adapter. Its only action is to dismiss the
 * dialog it was built with.
 */
package com.nd.hilauncherdev.myphone.myring.online;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final RingListAdapter host;
    private final Dialog dialog;

    DismissClickListener(RingListAdapter host, Dialog dialog) {
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
