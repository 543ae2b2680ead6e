/*
 * Finishes pattern setup once the confirm step runs with database access. A pattern that already
 * exists is rejected and the screen returns to the first draw. Otherwise the pattern is stored
 * against the current setting id and the screen closes.
 */
package com.nd.hilauncherdev.privatezone;

import android.content.Intent;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.core.db.DatabaseAccess;
import com.nd.hilauncherdev.privatezone.config.PrivateZoneConfig;
import com.nd.hilauncherdev.privatezone.db.PrivateZoneDao;
import com.nd.hilauncherdev.privatezone.sms.ResultCallback;

class PasswordConfirmCallback implements ResultCallback {
    final ContinuePasswordClickListener parent;

    PasswordConfirmCallback(ContinuePasswordClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(DatabaseAccess access) {
        // pwdInput holds the joined pattern points set by the touch listener. On a clash, setting
        // pendingValidation to false and relabelling the buttons cancel and continue puts the flow
        // back at the first draw.
        if (PrivateZoneDao.existsPassword(access, this.parent.activity.pwdInput)) {
            this.parent.activity.tipsText.setText(R.string.privatezone_encrypt_set_password_confirm_tip);
            this.parent.activity.gridView.reset();
            this.parent.activity.pendingValidation = false;
            this.parent.activity.container.setItemText(0, this.parent.activity.getString(R.string.common_button_cancel));
            this.parent.activity.container.setItemText(1, this.parent.activity.getString(R.string.privatezone_continue));
            this.parent.activity.container.setItemEnabled(1, false);
            this.parent.activity.container.setItemEnabled(0, true);
            Toast.makeText(this.parent.activity.context, R.string.settings_pwd_unavailable, Toast.LENGTH_SHORT).show();
        } else {
            // The type argument here is 2, while the text-password save passes 1 to the same call.
            // The broadcast that follows asks settings screens to refresh.
            PrivateZoneDao.updateIdentityPassword(access, this.parent.activity.pwdInput, PrivateZoneConfig.getInstance(this.parent.activity.context).getPrivacyCurSettingId(), 2);
            Toast.makeText(this.parent.activity.context, R.string.password_success, Toast.LENGTH_SHORT).show();
            this.parent.activity.context.sendBroadcast(new Intent("nd.android.pandahome.internal.privacyzone.settings.refresh"));
            this.parent.activity.finish();
        }
    }
}
