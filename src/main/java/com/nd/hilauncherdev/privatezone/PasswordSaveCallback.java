/*
 * Saves a typed password once database access is available. A password that already exists is
 * refused with a toast and the screen stays open for another try. Otherwise the password replaces
 * the one for the current setting id, a refresh broadcast is sent and the screen closes.
 */
package com.nd.hilauncherdev.privatezone;

import android.content.Intent;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.core.db.DatabaseAccess;
import com.nd.hilauncherdev.privatezone.config.PrivateZoneConfig;
import com.nd.hilauncherdev.privatezone.db.PrivateZoneDao;
import com.nd.hilauncherdev.privatezone.sms.ResultCallback;

class PasswordSaveCallback implements ResultCallback {
    final PasswordSaveClickListener parent;

    PasswordSaveCallback(PasswordSaveClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(DatabaseAccess access) {
        String newPassword = this.parent.activity.pwdNewInput.getText().toString();
        if (PrivateZoneDao.existsPassword(access, newPassword)) {
            Toast.makeText(this.parent.activity.context, R.string.settings_pwd_unavailable, Toast.LENGTH_SHORT).show();
        } else {
            // Passes type 1, where the pattern flow passes 2.
            PrivateZoneDao.updateIdentityPassword(access, newPassword, PrivateZoneConfig.getInstance(this.parent.activity.context).getPrivacyCurSettingId(), 1);
            Toast.makeText(this.parent.activity.context, R.string.password_success, Toast.LENGTH_SHORT).show();
            this.parent.activity.context.sendBroadcast(new Intent("nd.android.pandahome.internal.privacyzone.settings.refresh"));
            this.parent.activity.finish();
        }
    }
}
