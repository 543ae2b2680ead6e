/*
 * Confirm handler for the privacy password form; the form's views are passed in rather than looked
 * up. When the entry is valid, it reports a statistics event, hides the keyboard and hands the
 * save to PrivacyPasswordSaveCallback through AsyncTaskRunner.
 */
package com.nd.hilauncherdev.privatezone;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.kitset.util.ActivityUtils;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.privatezone.sms.AsyncTaskRunner;

class PrivacyPasswordConfirmListener implements View.OnClickListener {
    final PrivacyActivity activity;
    private final EditText passwordInput;
    private final CheckBox skipConfirmCheck;
    private final EditText confirmInput;

    PrivacyPasswordConfirmListener(PrivacyActivity activity, EditText passwordInput,
            CheckBox skipConfirmCheck, EditText confirmInput) {
        this.activity = activity;
        this.passwordInput = passwordInput;
        this.skipConfirmCheck = skipConfirmCheck;
        this.confirmInput = confirmInput;
    }

    @Override
    public void onClick(View v) {
        // An empty password is rejected first. The save then proceeds if the skip box is ticked or
        // the two fields are equal; otherwise a mismatch toast is shown. For example, "1234" and
        // "1243" with the box unticked give password_diffrent, while with the box ticked the save
        // goes ahead.
        if (StringUtils.isEmpty(passwordInput.getText().toString())) {
            Toast.makeText(activity.context, R.string.password_no_null, Toast.LENGTH_SHORT)
                    .show();
        } else if (skipConfirmCheck.isChecked()
                || passwordInput.getText().toString()
                        .equals(confirmInput.getText().toString())) {
            StatisticsReporter.report(activity.context, 7010013);
            ActivityUtils.hideSoftInput(v);
            // Only the password field is passed on, since the confirm field has already been
            // checked.
            AsyncTaskRunner.execute(activity.context,
                    new PrivacyPasswordSaveCallback(this, passwordInput));
        } else {
            Toast.makeText(activity.context, R.string.password_diffrent,
                    Toast.LENGTH_SHORT).show();
        }
    }
}
