/*
 * Stores the typed guest password once AsyncTaskRunner provides a DatabaseAccess. If
 * PrivateZoneDao reports that password as already existing, a toast says so and the screen stays
 * open.
 */
package com.nd.hilauncherdev.privatezone;

import android.widget.Toast;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.core.db.DatabaseAccess;
import com.nd.hilauncherdev.privatezone.config.PrivateZoneConfig;
import com.nd.hilauncherdev.privatezone.db.PrivateZoneDao;
import com.nd.hilauncherdev.privatezone.sms.ResultCallback;

/**
 * 检查并保存访客密码的回调
 */
final class GuestPwdCallback implements ResultCallback {
    final SetGuestPwdListener holder;

    GuestPwdCallback(final SetGuestPwdListener holder) {
        this.holder = holder;
    }

    @Override
    public void onResult(final DatabaseAccess db) {
        if (PrivateZoneDao.existsPassword(db, holder.activity.newPwdEdit.getText().toString())) {
            Toast.makeText(holder.activity.context, R.string.settings_pwd_unavailable, Toast.LENGTH_SHORT).show();
        }
        else {
            // The password is saved under the current privacy setting id with the value 1, whereas
            // SetPwdCallback saves pattern passwords with 2. The screen closes only after a save.
            PrivateZoneDao.saveIdentityPassword(db, holder.activity.newPwdEdit.getText().toString(),
                    PrivateZoneConfig.getInstance(holder.activity.context).getPrivacyCurSettingId(), 1);
            Toast.makeText(holder.activity.context, R.string.settings_guest_pwd_success, Toast.LENGTH_SHORT).show();
            holder.activity.finish();
        }
    }
}
