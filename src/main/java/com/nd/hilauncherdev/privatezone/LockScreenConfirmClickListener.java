/*
 * Checks the password typed on the lock screen. An empty entry, or a password that matches no
 * stored identity, each shows a toast and leaves the screen open. A match closes the lock screen,
 * turns the lock-screen flag off and stores the matched identity as the current mode owner.
 */
package com.nd.hilauncherdev.privatezone;

import android.view.View;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.privatezone.config.PrivateZoneConfig;
import com.nd.hilauncherdev.privatezone.db.PrivateZoneDao;
import com.nd.hilauncherdev.privatezone.model.AccountInfo;
import com.nd.hilauncherdev.privatezone.sms.PrivateZoneDbHelper;

class LockScreenConfirmClickListener implements View.OnClickListener {
    final LockScreenActivity activity;

    LockScreenConfirmClickListener(LockScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        // Empty input is rejected before the database is touched.
        if (StringUtils.isEmpty(activity.pwdInput.getText().toString())) {
            Toast.makeText(activity, activity.getString(R.string.password_no_null),
                    Toast.LENGTH_SHORT).show();
        } else {
            // A fresh helper is created for each click and closed right after the lookup, before
            // any UI work.
            PrivateZoneDbHelper dbHelper = new PrivateZoneDbHelper(activity.context);
            AccountInfo currentPasswordTmpIdentity = PrivateZoneDao
                    .findIdentityByPassword(dbHelper,
                            activity.pwdInput.getText().toString());
            dbHelper.close();

            // A null result means no identity uses this password.
            if (currentPasswordTmpIdentity == null) {
                Toast.makeText(activity, activity.getString(R.string.password_fail),
                        Toast.LENGTH_SHORT).show();
            } else {
                // finish() only schedules the close, so the two config writes below still run
                // during this click.
                activity.finish();
                PrivateZoneConfig.getInstance(activity.context).setLockScreenShow(false);
                // The identity's id, widened to long, is stored as the current mode owner id.
                PrivateZoneConfig.getInstance(activity.context)
                        .setCurModeOwnerId((long) currentPasswordTmpIdentity.id);
            }
        }
    }
}
