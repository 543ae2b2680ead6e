/*
 * Validates the typed password before saving. Empty input is refused, and unless the show-password
 * box is checked the confirm field must match. Input that passes is handed to PasswordSaveCallback
 * and a statistics event is reported.
 */
package com.nd.hilauncherdev.privatezone;

import android.view.View;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.privatezone.sms.AsyncTaskRunner;

class PasswordSaveClickListener implements android.view.View.OnClickListener {
    final PrivacyPwdEditActivity activity;

    PasswordSaveClickListener(PrivacyPwdEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (StringUtils.isEmpty(this.activity.pwdNewInput.getText().toString())) {
            Toast.makeText(this.activity.context, R.string.password_no_null, Toast.LENGTH_SHORT).show();
        } else if (!this.activity.pwdCheckBox.isChecked() && !this.activity.pwdNewInput.getText().toString().equals(this.activity.pwdConfirmInput.getText().toString())) {
            Toast.makeText(this.activity.context, R.string.password_diffrent, Toast.LENGTH_SHORT).show();
        } else {
            AsyncTaskRunner.execute(this.activity.context, new PasswordSaveCallback(this));
            StatisticsReporter.reportEvent(this.activity.context, 7010059);
        }
    }
}
