/*
 * Saves the confirmed auto-reply SMS choice to settings and shows its text on the auto-reply
 * screen. The key and the text are always written, and for key "4" the custom text is also written
 * under its own key.
 */
package com.nd.hilauncherdev.privatezone;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.privatezone.util.AutoReplyItem;
import com.nd.hilauncherdev.privatezone.util.ConfirmListener;

import java.util.List;

/**
 * 选中自动回复短信内容后保存设置的监听器
 */
final class AutoReplyItemSelectedListener implements ConfirmListener {
    final AutoReplaySmsActivity activity;

    AutoReplyItemSelectedListener(final AutoReplaySmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(final AutoReplyItem switchListDialogItem, final List group) {
        String content = switchListDialogItem.title;
        if ("4".equals(switchListDialogItem.key)) {
            // The code takes the custom item's title to begin with the settings_reply_sms_content4
            // text, so cutting that prefix's length leaves the user's own words. For example, a
            // 5-character prefix on a 12-character title keeps the last 7, while a title shorter
            // than the prefix throws.
            content = switchListDialogItem.title.substring(activity.getString(R.string.settings_reply_sms_content4).length());
            activity.saveSetting("key_auto_reply_sms_custom_content", content);
        }
        activity.saveSetting("key_auto_reply_sms_content_index", switchListDialogItem.key);
        activity.saveSetting("key_auto_reply_sms_content", content);
        activity.contentText.setText((CharSequence) content);
    }
}
