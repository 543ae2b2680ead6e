/*
 * Click handler that closes the AutoReplaySmsActivity passed to it, by calling finish() when its
 * view is tapped.
 */
package com.nd.hilauncherdev.privatezone;

import android.view.View;

class AutoReplyCloseListener implements View.OnClickListener {
    final AutoReplaySmsActivity activity;

    AutoReplyCloseListener(AutoReplaySmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
