/*
 * Takes clicks on the dialog's product button without doing anything, so they do nothing visible.
 */
package com.nd.hilauncherdev.myphone.myring.online;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final RingActionClickListener parent;

    NoOpClickListener(RingActionClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
    }

}
