/*
 * Closes the guest password setting screen by finishing its activity when the attached close
 * button is clicked.
 */
package com.nd.hilauncherdev.privatezone;

import android.view.View;

/**
 *
 * 关闭按钮的监听器
 *
 */
final class CloseGuestSettingListener implements View.OnClickListener {
    final GuestPwdSettingActivity activity;

    CloseGuestSettingListener(final GuestPwdSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
