/*
 * Closes the custom auto-reply content screen by finishing its activity when the cancel button it
 * is attached to is clicked.
 */
package com.nd.hilauncherdev.privatezone;

import android.view.View;

/**
 * 自定义自动回复内容界面的取消按钮的监听器
 */
final class CancelAutoReplyListener implements View.OnClickListener {
    final CustomAutoReplySmsContentActivity activity;

    CancelAutoReplyListener(final CustomAutoReplySmsContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
