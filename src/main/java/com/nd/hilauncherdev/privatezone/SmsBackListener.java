/*
 * Finishes the message activity when its back control is clicked, closing that screen.
 */
package com.nd.hilauncherdev.privatezone;

import android.view.View;

class SmsBackListener implements View.OnClickListener {
    final SmsActivity activity;

    SmsBackListener(SmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
