/*
 * Dialog button handler that closes the tip dialog and stores false under the
 * key_mi_mobile_show_tip preference, so code that reads that flag can skip the tip later.
 */
package com.nd.hilauncherdev.privatezone;

import android.content.DialogInterface;

import com.nd.hilauncherdev.privatezone.config.PrivateZoneConfig;

class DismissTipClickListener implements DialogInterface.OnClickListener {
    final PrivacyActivity activity;

    DismissTipClickListener(PrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        PrivateZoneConfig.getInstance(this.activity.context).setBooleanPref("key_mi_mobile_show_tip", false);
    }
}
