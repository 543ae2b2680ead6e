/*
 * Toggles the guest password fields between plain and masked text. When checked, both fields show
 * their text and the confirm row is hidden with GONE, so it takes no space. When unchecked, both
 * are masked and the confirm row returns.
 */
package com.nd.hilauncherdev.privatezone;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CompoundButton;

/**
 * 切换密码明文显示的复选框的监听器
 */
final class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    final GuestPwdSettingActivity activity;

    PasswordVisibilityListener(final GuestPwdSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.confirmPwdLayout.setVisibility(View.GONE);
            // HideReturnsTransformationMethod replaces the password masking, so typed characters
            // become visible.
            activity.newPwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            activity.confirmPwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        else {
            activity.confirmPwdLayout.setVisibility(View.VISIBLE);
            activity.newPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            activity.confirmPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }
}
