/*
 * Runs the text-password login once the task runner supplies a database, reached through
 * PwdValidateCallback for normal, non-restore validation. Empty input is handled as a
 * password-less login for the current owner, while other input is looked up as a password. The
 * privacy level from PrivateZoneConfig decides whether identities with id above 1 may enter: level
 * 0 rejects them, and level 1 accepts them only when the guest mode switch preference is on.
 * Accepted logins store the chosen identity id as the current setting id, open PrivacyActivity and
 * finish the validation screen.
 */
package com.nd.hilauncherdev.privatezone;

import android.content.Intent;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.core.db.DatabaseAccess;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.privatezone.config.PrivateZoneConfig;
import com.nd.hilauncherdev.privatezone.db.PrivateZoneDao;
import com.nd.hilauncherdev.privatezone.model.AccountInfo;
import com.nd.hilauncherdev.privatezone.sms.ResultCallback;

class GuestLoginCallback implements ResultCallback {
    final PwdValidateCallback callback;

    GuestLoginCallback(PwdValidateCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(DatabaseAccess database) {
        // The current mode's owner id is narrowed from long to int. The value -1 leads to
        // PrivacyActivity with the guideOpen extra below.
        int i = (int) PrivateZoneConfig.getInstance(this.callback.activity.activity.context).getCurModeOwnerId();
        int j = PrivateZoneConfig.getInstance(this.callback.activity.activity.context).getPrivacyLevel();
        // Empty input path: nothing is matched against stored passwords. Entry depends on whether
        // the owner's own stored password is empty.
        if (StringUtils.isEmpty((CharSequence) this.callback.activity.activity.pwdValidateInput.getText().toString())) {
            // With owner id -1, PrivacyActivity is started with guideOpen and this screen
            // finishes, but the method still goes on to the level checks below.
            if (-1 == i) {
                Intent intent = new Intent(this.callback.activity.activity.context, PrivacyActivity.class);
                intent.putExtra("guideOpen", true);
                this.callback.activity.activity.context.startActivity(intent);
                this.callback.activity.activity.finish();
            }

            if(j == 0) {
                // At level 0, empty input gets in only when the owner's stored password is empty.
                // Otherwise it counts as a failed attempt.
                if (PrivateZoneDao.isPasswordEmpty(database, i)) {
                    PrivateZoneConfig.getInstance(this.callback.activity.activity.context).setPrivacyCurSettingId(i);
                    // An owner with contacts goes straight to PrivacyActivity in a new task. An
                    // owner without contacts gets the guideOpen extra instead.
                    if(PrivateZoneDao.hasContacts(database, i)) {
                        Intent intent = new Intent(this.callback.activity.activity.context, PrivacyActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        this.callback.activity.activity.startActivity(intent);
                    } else {
                        Intent intent = new Intent(this.callback.activity.activity.context, PrivacyActivity.class);
                        intent.putExtra("guideOpen", true);
                        this.callback.activity.activity.startActivity(intent);
                    }

                    this.callback.activity.activity.finish();
                } else {
                    this.callback.activity.activity.showFailure();
                }
            } else if (1 == j) {
                // Level 1 first repeats the level 0 empty-password check, then falls back to guest
                // entry.
                if (PrivateZoneDao.isPasswordEmpty(database, i)) {
                    PrivateZoneConfig.getInstance(this.callback.activity.activity.context).setPrivacyCurSettingId(i);
                    if(PrivateZoneDao.hasContacts(database, i)) {
                        Intent intent = new Intent(this.callback.activity.activity.context, PrivacyActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        this.callback.activity.activity.startActivity(intent);
                    } else {
                        Intent intent = new Intent(this.callback.activity.activity.context, PrivacyActivity.class);
                        intent.putExtra("guideOpen", true);
                        this.callback.activity.activity.startActivity(intent);
                    }

                    this.callback.activity.activity.finish();
                } else {
                    // Guest entry needs the owner's parent password empty and
                    // key_guest_mode_switch on. It saves an identity with an empty password,
                    // passing owner i and 1. The returned long row id is narrowed to int and made
                    // current.
                    if ( PrivateZoneDao.isParentPasswordEmpty(database, i)
                            && PrivateZoneConfig.getInstance(this.callback.activity.activity.context).getBooleanPref("key_guest_mode_switch", false)) {
                        int locadId = (int)PrivateZoneDao.saveIdentityPassword(database, "", i, 1);
                        PrivateZoneConfig.getInstance(this.callback.activity.activity.context).setPrivacyCurSettingId(locadId);
                        Intent intent = new Intent(this.callback.activity.activity.context, PrivacyActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        this.callback.activity.activity.startActivity(intent);
                        StatisticsReporter.report(this.callback.activity.activity.context, 7010063);
                        this.callback.activity.activity.finish();
                    } else {
                        this.callback.activity.activity.showFailure();
                    }
                }
            }
            // Empty input never reaches the password lookup below, whichever branch ran.
            return;
        }

        // Non-empty input is matched as typed against stored identities. No match is a failure.
        AccountInfo account = PrivateZoneDao.findIdentityByPassword(database, this.callback.activity.activity.pwdValidateInput.getText().toString());
        if (account == null) {
            this.callback.activity.activity.showFailure();
            return;
        }

        // Example: at level 0, a match with id 2 fails and id 1 passes. At level 1, id 2 passes
        // only with key_guest_mode_switch true. Any other level applies no id check.
        if(j == 0) {
            if (account.id > 1) {
                this.callback.activity.activity.showFailure();
                return;
            }
        } else if (1 == j) {
            if (account.id > 1 && !PrivateZoneConfig.getInstance(this.callback.activity.activity.context).getBooleanPref("key_guest_mode_switch", false)) {
                this.callback.activity.activity.showFailure();
                return;
            }
        }

        // Logins as an identity above 1 are also reported as statistics event 7010063, the same
        // event the guest entry path reports.
        if(account.id > 1) {
            StatisticsReporter.report(this.callback.activity.activity.context, 7010063);
        }

        PrivateZoneConfig.getInstance(this.callback.activity.activity.context).setPrivacyCurSettingId(account.id);
        Intent intent = new Intent(this.callback.activity.activity.context, PrivacyActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.callback.activity.activity.startActivity(intent);
        Toast.makeText(this.callback.activity.activity.context, R.string.login_success, Toast.LENGTH_SHORT).show();
        this.callback.activity.activity.finish();
    }
}
