/*
 * Updates a settings preference's summary after a database read. When the identity numbered by the
 * activity's getLevelCount uses password type 2, the summary becomes the given title followed by
 * the graph password-type string.
 */
package com.nd.hilauncherdev.privatezone;

import android.preference.Preference;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.core.db.DatabaseAccess;
import com.nd.hilauncherdev.privatezone.db.PrivateZoneDao;
import com.nd.hilauncherdev.privatezone.model.AccountInfo;
import com.nd.hilauncherdev.privatezone.sms.ResultCallback;

class PwdTypeSummaryCallback implements ResultCallback {
    final SettingsActivity activity;

    private final Preference preference;
    private final String title;


    PwdTypeSummaryCallback(SettingsActivity activity, Preference preference, String title) {
        this.activity = activity;
        this.preference = preference;
        this.title = title;
    }

    @Override
    public void onResult(DatabaseAccess database) {
        AccountInfo account = PrivateZoneDao.getIdentityById(database, activity.getLevelCount());
        // A missing identity or any other type leaves the summary unchanged. String.valueOf would
        // turn a null title into the text null.
        if (account != null && account.passwordType == 2) {
            preference.setSummary(new StringBuilder(String.valueOf(title)).append(activity.getString(R.string.privatezone_privacy_pwd_type_graph)).toString());
        }
    }
}
