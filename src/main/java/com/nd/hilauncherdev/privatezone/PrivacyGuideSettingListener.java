/*
 * From the last guide page, it reports a statistics event, dismisses the popup, opens
 * SettingsActivity and hides pwdIcon.
 */
package com.nd.hilauncherdev.privatezone;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;

class PrivacyGuideSettingListener implements View.OnClickListener {
    final PrivacyGuideHandler owner;

    PrivacyGuideSettingListener(PrivacyGuideHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        StatisticsReporter.report(owner.activity.context, 7010015);
        // guidePopup and pwdIcon are both null-checked, since each exists only after
        // PrivacyGuideHandler has run.
        if (owner.activity.guidePopup != null) {
            owner.activity.guidePopup.dismiss();
        }
        Intent intent = new Intent(owner.activity, SettingsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        owner.activity.startActivity(intent);
        if (owner.activity.pwdIcon != null) {
            owner.activity.pwdIcon.setVisibility(View.GONE);
        }
    }
}
