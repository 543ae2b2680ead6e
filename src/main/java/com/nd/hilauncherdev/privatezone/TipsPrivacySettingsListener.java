/*
 * Opens the privacy password editor and finishes the tips screen, so going back from the editor
 * does not return to the tips.
 */
package com.nd.hilauncherdev.privatezone;

import android.content.Intent;
import android.view.View;

class TipsPrivacySettingsListener implements View.OnClickListener {
    final TipsActivity activity;

    TipsPrivacySettingsListener (TipsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity.context, PrivacyPwdEditActivity.class));
        activity.finish();
    }
}
