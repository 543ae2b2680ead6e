/*
 * Imports one contact's SMS threads and call logs through the contact store from the long-press
 * popup, then reports the counts in a toast.
 */
package com.nd.hilauncherdev.privatezone;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.privatezone.model.Contact;

/**
 * 导入联系人的监听器
 */
final class ImportContactsListener implements View.OnClickListener {
    final ContactItemLongClickListener holder;
    private final Contact group;
    private final PopupWindow popupWindow;

    ImportContactsListener(final ContactItemLongClickListener holder, final PopupWindow popupWindow, final Contact group) {
        this.holder = holder;
        this.popupWindow = popupWindow;
        this.group = group;
    }

    @Override
    public void onClick(final View v) {
        StatisticsReporter.report(holder.activity.context, 7010020);
        // The popup closes first, whatever the import's outcome.
        popupWindow.dismiss();
        // Both calls key on the contact's address and the same stored value, and their counts are
        // added. For example, 4 messages and 0 calls give 4, which counts as success.
        final int smsCount = holder.activity.contactStore.restoreThreadSms(holder.activity.context, group.address,
                holder.activity.getStoredValue());
        final int callCount = holder.activity.contactStore.migrateCallLogs(holder.activity.context, group.address, holder.activity.getStoredValue());
        if (smsCount + callCount > 0) {
            // The format arguments put the call count before the SMS count, and both refresh
            // broadcasts are sent only on success.
            final String message = holder.activity.getResString(R.string.contact_msg_import_succ, callCount, smsCount);
            Toast.makeText(holder.activity.context, message, Toast.LENGTH_LONG).show();
            holder.activity.context.sendBroadcast(new Intent("com.nd.hilauncherdev.privatezone.ACTION_REFRESH_THREAD"));
            holder.activity.context.sendBroadcast(new Intent("com.nd.hilauncherdev.privatezone.ACTION_REFRESH_CALLlOG"));
        }
        else {
            // A total of zero, meaning nothing was found for this address, shows the failure toast
            // and sends no broadcast.
            Toast.makeText(holder.activity.context, holder.activity.getResString(R.string.contact_msg_import_failure),
                    Toast.LENGTH_LONG).show();
        }
    }
}
