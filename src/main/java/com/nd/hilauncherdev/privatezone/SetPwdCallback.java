/*
 * Saves the confirmed pattern in pendingPwd once AsyncTaskRunner supplies a DatabaseAccess. If
 * PrivateZoneDao reports that password as already existing, the screen goes back to the first
 * drawing instead.
 */
package com.nd.hilauncherdev.privatezone;

import android.content.Intent;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.core.db.DatabaseAccess;
import com.nd.hilauncherdev.privatezone.config.PrivateZoneConfig;
import com.nd.hilauncherdev.privatezone.db.PrivateZoneDao;
import com.nd.hilauncherdev.privatezone.sms.ResultCallback;

/**
 * 检查并保存图案密码的回调
 */
final class SetPwdCallback implements ResultCallback {
    final ContinuePwdClickListener holder;

    SetPwdCallback(final ContinuePwdClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onResult(final DatabaseAccess db) {
        if (PrivateZoneDao.existsPassword(db, holder.activity.pendingPwd)) {
            holder.activity.tipsText.setText(R.string.privatezone_encrypt_set_password_confirm_tip);
            holder.activity.gridView.reset();
            // Clearing digitPwdSet re-enables first-phase drawing in PatternTouchListener, since
            // graphPwdSet is already false after a matched confirmation. The buttons return to
            // "cancel" and a disabled "continue".
            holder.activity.digitPwdSet = false;
            holder.activity.resetButton.setText(R.string.common_button_cancel);
            holder.activity.continueButton.setText(R.string.privatezone_continue);
            holder.activity.continueButton.setEnabled(false);
            holder.activity.resetButton.setEnabled(true);
            Toast.makeText(holder.activity.context, R.string.settings_pwd_unavailable, Toast.LENGTH_SHORT).show();
        }
        else {
            // The value 2 differs from the 1 that GuestPwdCallback passes for typed passwords.
            // After saving, the settings refresh broadcast goes out before the screen closes.
            PrivateZoneDao.saveIdentityPassword(db, holder.activity.pendingPwd,
                    PrivateZoneConfig.getInstance(holder.activity.context).getPrivacyCurSettingId(), 2);
            Toast.makeText(holder.activity.context, R.string.password_success, Toast.LENGTH_SHORT).show();
            holder.activity.context.sendBroadcast(new Intent("nd.android.pandahome.internal.privacyzone.settings.refresh"));
            holder.activity.finish();
        }
    }
}
