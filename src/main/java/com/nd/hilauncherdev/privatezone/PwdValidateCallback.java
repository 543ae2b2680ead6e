/*
 * Handles a text password submission once the task runner supplies a database. In restore mode it
 * confirms that the typed password belongs to the identity that is already current and returns
 * RESULT_OK. Otherwise it reports the attempt and schedules GuestLoginCallback, which applies the
 * login rules.
 */
package com.nd.hilauncherdev.privatezone;

import com.nd.hilauncherdev.core.db.DatabaseAccess;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.privatezone.config.PrivateZoneConfig;
import com.nd.hilauncherdev.privatezone.db.PrivateZoneDao;
import com.nd.hilauncherdev.privatezone.model.AccountInfo;
import com.nd.hilauncherdev.privatezone.sms.AsyncTaskRunner;
import com.nd.hilauncherdev.privatezone.sms.ResultCallback;

class PwdValidateCallback implements ResultCallback {
    final PwdValidateClickListener activity;

    PwdValidateCallback(PwdValidateClickListener activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(DatabaseAccess database) {
        if (this.activity.activity.isRestoreValidate) {
            // Restore mode treats empty input as a failure. In normal login, GuestLoginCallback
            // gives empty input its own rules.
            if (StringUtils.isEmpty((CharSequence) this.activity.activity.pwdValidateInput.getText().toString())) {
                this.activity.activity.showFailure();
                return;
            }
            AccountInfo account = PrivateZoneDao.findIdentityByPassword(database, this.activity.activity.pwdValidateInput.getText().toString());
            if (account == null) {
                this.activity.activity.showFailure();
                return;
            }
            if (PrivateZoneConfig.getInstance(this.activity.activity.context).getPrivacyCurSettingId() == account.id) {
                this.activity.activity.setResult(-1);
                this.activity.activity.finish();
                return;
            }
            this.activity.activity.showFailure();
            return;
        }

        StatisticsReporter.report(this.activity.activity.context, 7010002);
        // The login itself runs as a second task through AsyncTaskRunner, not inside this
        // callback.
        AsyncTaskRunner.execute(this.activity.activity.context, new GuestLoginCallback(this));
    }
}
