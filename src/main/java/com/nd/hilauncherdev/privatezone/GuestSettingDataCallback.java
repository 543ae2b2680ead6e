/*
 * Runs after a database callback. It looks up the identity behind the activity's password type and
 * switches which of two pattern-selection views is visible. In guest mode the identity is found by
 * parent id, otherwise by its own id. Only in the non-guest case is the identity's password type
 * also written to the "key_pwd_type" preference.
 */
package com.nd.hilauncherdev.privatezone;

import android.view.View;

import com.nd.hilauncherdev.core.db.DatabaseAccess;
import com.nd.hilauncherdev.privatezone.config.PrivateZoneConfig;
import com.nd.hilauncherdev.privatezone.db.PrivateZoneDao;
import com.nd.hilauncherdev.privatezone.model.AccountInfo;
import com.nd.hilauncherdev.privatezone.sms.ResultCallback;

class GuestSettingDataCallback implements ResultCallback {
    final GuestSettingActivity activity;

    GuestSettingDataCallback(GuestSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(DatabaseAccess databaseAccess) {
        AccountInfo currentIdentity = null;
        // getPasswordType() is the lookup key in both branches; guest mode treats it as a parent
        // id rather than an identity id.
        if (activity.isGuest) {
            currentIdentity = PrivateZoneDao.getIdentityByParentId(
                    databaseAccess, activity.getPasswordType());
        } else {
            currentIdentity = PrivateZoneDao.getIdentityById(
                    databaseAccess, activity.getPasswordType());
        }

        // With no matching identity, neither the preference nor either view is changed.
        if (currentIdentity != null) {
            if (!activity.isGuest) {
                PrivateZoneConfig.getInstance(activity).setIntPref(
                        "key_pwd_type", currentIdentity.passwordType);
            }

            // Type 2 shows currentSelectPattern2 and hides the first view; any other type does the
            // reverse, so after a match exactly one of the two is visible.
            if (currentIdentity.passwordType == 2) {
                activity.currentSelectPattern.setVisibility(View.GONE);
                activity.currentSelectPattern2.setVisibility(View.VISIBLE);
            } else {
                activity.currentSelectPattern.setVisibility(View.VISIBLE);
                activity.currentSelectPattern2.setVisibility(View.GONE);
            }
        }
    }
}
