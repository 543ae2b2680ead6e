/*
 * Returns the trimmed custom auto-reply text as the "content" extra with RESULT_OK (-1) and closes
 * the screen. For example, "  hi " returns "hi", while blank or all-space input does nothing and
 * leaves the screen open.
 */
package com.nd.hilauncherdev.privatezone;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

/**
 * 自定义自动回复内容界面保存内容的监听器
 */
final class SaveAutoReplyListener implements View.OnClickListener {
    final CustomAutoReplySmsContentActivity activity;

    SaveAutoReplyListener(final CustomAutoReplySmsContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final String content = activity.contentEditText.getText().toString().trim();
        if (!TextUtils.isEmpty(content)) {
            final Intent intent = activity.getIntent();
            intent.putExtra("content", content);
            activity.setResult(-1, intent);
            activity.finish();
        }
    }
}
