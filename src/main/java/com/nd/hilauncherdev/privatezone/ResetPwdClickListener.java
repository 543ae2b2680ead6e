/*
 * Uses its own label as state. When it reads "cancel" it closes the guest password screen;
 * otherwise it clears the grid and both flags, so PatternTouchListener starts again from the first
 * drawing.
 */
package com.nd.hilauncherdev.privatezone;

import android.view.View;

import com.nd.android.pandahome.hd.R;

/**
 * 重设或取消图案密码的按钮的监听器
 */
final class ResetPwdClickListener implements View.OnClickListener {
    final GuestPwdSettingActivity activity;

    ResetPwdClickListener(final GuestPwdSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        if (activity.resetButton.getText().equals(activity.getString(R.string.common_button_cancel))) {
            activity.finish();
        }
        else {
            activity.tipsText.setText(R.string.privatezone_encrypt_reset_success);
            activity.gridView.reset();
            activity.digitPwdSet = false;
            activity.graphPwdSet = false;
            // After a reset the label becomes "cancel", so a second click closes the screen, and
            // Continue stays disabled until a new pattern is drawn.
            activity.resetButton.setText(R.string.common_button_cancel);
            activity.continueButton.setText(R.string.privatezone_continue);
            activity.continueButton.setEnabled(false);
            activity.resetButton.setEnabled(true);
        }

    }

}
