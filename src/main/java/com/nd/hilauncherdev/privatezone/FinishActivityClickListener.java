/*
 * Click handler that finishes the PrivacyActivity it holds, closing that screen with no other
 * effect.
 */
package com.nd.hilauncherdev.privatezone;

import android.view.View;

class FinishActivityClickListener implements View.OnClickListener {
    final PrivacyActivity activity;

    FinishActivityClickListener(PrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
