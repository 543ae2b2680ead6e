/*
 * Decides how a restore proceeds once a database is available. If the current identity has no
 * password, RestoreActivity.restoreDefaults runs at once. Otherwise PrivacyPwdValidateActivity is
 * started for a result with request code 1000.
 */
package com.nd.hilauncherdev.privatezone;

import android.content.Intent;

import com.nd.hilauncherdev.core.db.DatabaseAccess;
import com.nd.hilauncherdev.privatezone.config.PrivateZoneConfig;
import com.nd.hilauncherdev.privatezone.db.PrivateZoneDao;
import com.nd.hilauncherdev.privatezone.sms.ResultCallback;

class RestoreValidateCallback implements ResultCallback {
    final RestoreClickListener callback;

    RestoreValidateCallback(RestoreClickListener callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(DatabaseAccess localDB) {
        boolean passwordEmpty = PrivateZoneDao.isPasswordEmpty(localDB, PrivateZoneConfig.getInstance(this.callback.activity.context).getPrivacyCurSettingId());
        if (passwordEmpty) {
            this.callback.activity.restoreDefaults();
            return;
        } else {
            Intent intent = new Intent(this.callback.activity.context, PrivacyPwdValidateActivity.class);
            // isRestoreValidate makes the validation callbacks only confirm the current identity
            // and return RESULT_OK instead of logging in.
            intent.putExtra("isRestoreValidate", true);
            this.callback.activity.startActivityForResult(intent, 1000);
            return;
        }
    }
}
