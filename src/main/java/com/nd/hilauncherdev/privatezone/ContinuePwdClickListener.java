/*
 * Drives the pattern button whose label, "continue" or otherwise, decides the step. "Continue"
 * opens the second, confirming drawing, and any other label saves the pattern through
 * SetPwdCallback.
 */
package com.nd.hilauncherdev.privatezone;

import android.view.View;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.privatezone.sms.AsyncTaskRunner;

/**
 * 继续或确认图案密码的按钮的监听器
 */
final class ContinuePwdClickListener implements View.OnClickListener {
    final GuestPwdSettingActivity activity;

    ContinuePwdClickListener(final GuestPwdSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.continueButton.getText().equals(activity.getString(R.string.privatezone_continue))) {
            activity.tipsText.setText(R.string.privatezone_encrypt_set_password_confirm_tip);
            // Setting both flags true makes PatternTouchListener treat the next drawing as the
            // confirmation of pendingPwd.
            activity.gridView.reset();
            activity.digitPwdSet = true;
            activity.resetButton.setText(R.string.privatezone_reset);
            activity.resetButton.setEnabled(true);
            activity.continueButton.setEnabled(false);
            activity.graphPwdSet = true;
        }
        else {
            AsyncTaskRunner.execute(activity.context, new SetPwdCallback(this));
            StatisticsReporter.report(activity.context, 7010059);
        }
    }
}
