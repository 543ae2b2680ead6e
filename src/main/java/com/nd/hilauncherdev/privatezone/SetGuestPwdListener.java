/*
 * Checks the typed guest password and, if it passes, schedules GuestPwdCallback through
 * AsyncTaskRunner and reports a statistic. The database check and the save happen in that
 * callback.
 */
package com.nd.hilauncherdev.privatezone;

import android.view.View;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.privatezone.sms.AsyncTaskRunner;

/**
 * 保存密码按钮的监听器持有类
 */
final class SetGuestPwdListener implements View.OnClickListener {
    final GuestPwdSettingActivity activity;

    SetGuestPwdListener(final GuestPwdSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // An empty new password stops here with a toast.
        if (StringUtils.isEmpty((CharSequence) activity.newPwdEdit.getText().toString())) {
            Toast.makeText(activity.context, R.string.password_no_null, Toast.LENGTH_SHORT).show();
            return;
        }
        // The two fields must match only while settingCheckBox is unchecked; when it is checked,
        // the confirm field is not compared at all.
        if (!activity.settingCheckBox.isChecked() && !activity.newPwdEdit.getText().toString().equals(activity.confirmPwdEdit.getText().toString())) {
            Toast.makeText(activity.context, R.string.password_diffrent, Toast.LENGTH_SHORT).show();
            return;
        }
        AsyncTaskRunner.execute(activity.context, new GuestPwdCallback(this));
        StatisticsReporter.report(activity.context, 7010057);
    }
}
