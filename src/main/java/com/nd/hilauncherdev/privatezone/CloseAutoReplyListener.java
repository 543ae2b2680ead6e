/*
 * Closes the custom auto-reply content screen by finishing its activity when the attached close
 * button is clicked.
 */
package com.nd.hilauncherdev.privatezone;

import android.view.View;

/**
 * 自定义自动回复内容界面的关闭按钮的监听器
 */
final class CloseAutoReplyListener implements View.OnClickListener {
    final CustomAutoReplySmsContentActivity activity;

    CloseAutoReplyListener(final CustomAutoReplySmsContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
