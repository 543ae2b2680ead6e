/*
 * Database step of saving the privacy password. It rejects a password already in use. Otherwise it
 * writes the password to the identity whose id comes from getSavedTime and records that id as the
 * current setting id. It then closes the guide popup and, if the activity has a password, moves to
 * the third guide step.
 */
package com.nd.hilauncherdev.privatezone;

import android.widget.EditText;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.core.db.DatabaseAccess;
import com.nd.hilauncherdev.privatezone.config.PrivateZoneConfig;
import com.nd.hilauncherdev.privatezone.db.PrivateZoneDao;
import com.nd.hilauncherdev.privatezone.sms.ResultCallback;

class PrivacyPasswordSaveCallback implements ResultCallback {
    final PrivacyPasswordConfirmListener owner;
    private final EditText passwordInput;

    PrivacyPasswordSaveCallback(PrivacyPasswordConfirmListener owner, EditText passwordInput) {
        this.owner = owner;
        this.passwordInput = passwordInput;
    }

    @Override
    public void onResult(DatabaseAccess databaseAccess) {
        // The long from getSavedTime is narrowed to int and used as the identity id for the update
        // and the setting.
        int newId = (int) owner.activity.getSavedTime();
        if (PrivateZoneDao
                .existsPassword(databaseAccess, passwordInput.getText().toString())) {
            Toast.makeText(owner.activity.context, R.string.settings_pwd_unavailable,
                    Toast.LENGTH_SHORT).show();
        } else {
            PrivateZoneDao.updateIdentityPassword(databaseAccess,
                    passwordInput.getText().toString(), newId,
                    1);
            PrivateZoneConfig
                    .getInstance(owner.activity.context)
                    .setPrivacyCurSettingId(newId);

            if (owner.activity.guidePopup != null) {
                owner.activity.guidePopup.dismiss();
            }
            // When hasPassword is false, closing the popup is the last step taken here.
            if (owner.activity.hasPassword) {
                owner.activity.showGuideThree();
            }
        }
    }
}
