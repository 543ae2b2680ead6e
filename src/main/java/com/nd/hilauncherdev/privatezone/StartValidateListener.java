/*
 * Clears the first-launch flag in PrivateZoneConfig, then opens PrivacyPwdValidateActivity. It
 * finishes the entrance screen so Back does not return to it.
 */
package com.nd.hilauncherdev.privatezone;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.privatezone.config.PrivateZoneConfig;

/**
 * 私有区入口界面开始验证按钮的监听器
 */
final class StartValidateListener implements View.OnClickListener {
    final EntranceActivity activity;

    StartValidateListener(final EntranceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PrivateZoneConfig.getInstance(activity.context).setBooleanPref("key_first_launch_private_zone", false);
        final Intent intent = new Intent();
        intent.setClass(activity.context, PrivacyPwdValidateActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
