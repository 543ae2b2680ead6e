/*
 * Applies a choice from the privacy level popup. It updates the title, label and description for
 * level 1 or 2, saves the position as the level, broadcasts a settings refresh, closes the popup
 * and reports a statistics event.
 */
package com.nd.hilauncherdev.privatezone;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.privatezone.config.PrivateZoneConfig;

class PrivacyLevelItemClickListener implements AdapterView.OnItemClickListener {
    final PrivacyLevelEditActivity activity;

    PrivacyLevelItemClickListener(PrivacyLevelEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 shows level 1 and position 1 shows level 2, so the stored value is the
        // zero-based position, one less than the shown number. Any other position changes no text
        // but is still saved.
        switch (position) {
            case 0:
                this.activity.levelTitle.setText(this.activity.getString(R.string.settings_privacy_level_title, new Object[]{Integer.valueOf(1)}));
                this.activity.levelText.setText(R.string.settings_privacy_level_edit_select_item_1);
                this.activity.levelDesc.setText(R.string.settings_privacy_level_1_description);
                break;

            case 1:
                this.activity.levelTitle.setText(this.activity.getString(R.string.settings_privacy_level_title, new Object[]{Integer.valueOf(2)}));
                this.activity.levelText.setText(R.string.settings_privacy_level_edit_select_item_2);
                this.activity.levelDesc.setText(R.string.settings_privacy_level_2_description);
                break;
        }

        PrivateZoneConfig.getInstance(this.activity.context).setPrivacyLevel(position);
        this.activity.context.sendBroadcast(new Intent("nd.android.pandahome.internal.privacyzone.settings.refresh"));

        this.activity.optionPopup.dismiss();
        StatisticsReporter.reportEvent(this.activity.context, 7010052);
    }
}
