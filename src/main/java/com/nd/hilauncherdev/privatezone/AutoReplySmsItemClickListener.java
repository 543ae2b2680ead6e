/*
 * Reacts to a selection in the auto-reply list, but only for the item whose key is "4". For that
 * item it opens CustomAutoReplySmsContentActivity with the item's custom text and expects a result
 * back in the owning activity.
 */
package com.nd.hilauncherdev.privatezone;

import android.content.Intent;
import android.view.View;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.privatezone.util.AutoReplyItem;
import com.nd.hilauncherdev.privatezone.util.ItemSelectListener;

class AutoReplySmsItemClickListener implements ItemSelectListener {
    final AutoReplaySmsActivity activity;

    AutoReplySmsItemClickListener(AutoReplaySmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(View itemView, AutoReplyItem item, boolean isChecked) {
        if ("4".equals(item.key)) {
            Intent intent = new Intent(activity, CustomAutoReplySmsContentActivity.class);
            // The title must start with the settings_reply_sms_content4 label. substring removes
            // that prefix so only the custom text is sent as "content", and it throws if the title
            // is shorter than the label.
            intent.putExtra("content",
                    item.title.substring(activity.getString(R.string.settings_reply_sms_content4).length()));
            // The result comes back to the activity's onActivityResult under this request code.
            activity.startActivityForResult(intent, 20130516);
        }
    }
}
