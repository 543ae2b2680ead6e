/*
 * Checks a pattern password once the task runner supplies a database. The points selected in the
 * grid are joined by CryptoUtils.joinPairs and looked up as a stored password. In restore mode, a
 * match succeeds only if it is the identity that is already current, and the activity returns
 * RESULT_OK to its caller. Otherwise the same privacy-level and guest-switch rules as the text
 * login decide whether the matched identity becomes current and PrivacyActivity opens.
 */
package com.nd.hilauncherdev.privatezone;

import android.content.Intent;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.core.db.DatabaseAccess;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.privatezone.config.PrivateZoneConfig;
import com.nd.hilauncherdev.privatezone.db.PrivateZoneDao;
import com.nd.hilauncherdev.privatezone.model.AccountInfo;
import com.nd.hilauncherdev.privatezone.sms.ResultCallback;
import com.nd.hilauncherdev.privatezone.util.CryptoUtils;

import java.util.List;

class LoginResultHandler implements ResultCallback {
    final PasswordValidateTouchListener activity;

    LoginResultHandler(PasswordValidateTouchListener activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(DatabaseAccess database) {
        List points = this.activity.activity.gridView.getSelectedPoints();
        // Fewer than four selected points, or none at all, count as a failed attempt before any
        // lookup.
        if (points == null || points.size() < 4) {
            this.activity.activity.showFailure();
            return;
        }
        AccountInfo account = PrivateZoneDao.findIdentityByPassword(database, CryptoUtils.joinPairs(points));
        // Restore mode only confirms the user. A match with a different identity still fails, and
        // no setting is changed.
        if (this.activity.activity.isRestoreValidate) {
            if (account == null) {
                this.activity.activity.showFailure();
                return;
            }
            if (PrivateZoneConfig.getInstance(this.activity.activity.context).getPrivacyCurSettingId() == account.id) {
                // -1 is Activity.RESULT_OK, telling the caller that started this screen for a
                // result that validation passed.
                this.activity.activity.setResult(-1);
                this.activity.activity.finish();
                return;
            }
            this.activity.activity.showFailure();
            return;
        }

        // The attempt is reported before its outcome is known, so failed logins are counted too.
        StatisticsReporter.report(this.activity.activity.context, 7010002);
        int i = PrivateZoneConfig.getInstance(this.activity.activity.context).getPrivacyLevel();
        if (account == null) {
            this.activity.activity.showFailure();
            return;
        }
        // Level 0 accepts identities 1 and below. Level 1 also accepts higher ids when
        // key_guest_mode_switch is on. Any other level skips this check.
        if(i == 0) {
            if ( account.id > 1) {
                this.activity.activity.showFailure();
                return;
            }
        } else if (1 == i) {
            if(account.id > 1 && !PrivateZoneConfig.getInstance(this.activity.activity.context).getBooleanPref("key_guest_mode_switch", false)) {
                this.activity.activity.showFailure();
                return;
            }
        }

        if(account.id > 1) {
            StatisticsReporter.report(this.activity.activity.context, 7010063);
        }

        PrivateZoneConfig.getInstance(this.activity.activity.context).setPrivacyCurSettingId(account.id);
        Intent intent = new Intent(this.activity.activity.context, PrivacyActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.activity.activity.startActivity(intent);
        Toast.makeText(this.activity.activity.context, R.string.login_success, Toast.LENGTH_SHORT).show();
        this.activity.activity.finish();
    }
}
