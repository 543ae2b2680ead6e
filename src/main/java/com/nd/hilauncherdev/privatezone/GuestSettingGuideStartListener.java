/*
 * Starts guest mode from the guide: it clears the first-use flag, opens GuestSettingActivity in
 * guest mode and closes the guide.
 */
package com.nd.hilauncherdev.privatezone;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.privatezone.config.PrivateZoneConfig;

class GuestSettingGuideStartListener implements View.OnClickListener {
    final GuestSettingGuideActivity activity;

    GuestSettingGuideStartListener(GuestSettingGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Writing false to "key_first_use_guest_mode" records that the guide has been passed, for
        // code that reads this flag.
        PrivateZoneConfig.getInstance(activity.context)
                .setBooleanPref("key_first_use_guest_mode", false);

        Intent intent = new Intent();
        intent.putExtra("isGuest", true);
        intent.setClass(activity.context, GuestSettingActivity.class);
        activity.startActivity(intent);
        // The guide finishes after starting the next screen, so Back does not return to it.
        activity.finish();
    }
}
