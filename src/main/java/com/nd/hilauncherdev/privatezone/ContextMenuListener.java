/*
 * Handles the contact context menu: it edits the contact, imports its SMS threads and call logs,
 * or removes it. The contact is found through the pressed row's ContactViewHolder tag, so every
 * row must carry one.
 */
package com.nd.hilauncherdev.privatezone;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.AdapterView;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.privatezone.adapter.ContactViewHolder;
import com.nd.hilauncherdev.privatezone.model.Contact;

/**
 *
 * 联系人上下文菜单的监听器
 *
 */
final class ContextMenuListener implements MenuItem.OnMenuItemClickListener {
    final ContactActivity activity;

    ContextMenuListener(final ContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(final MenuItem item) {
        final AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        final ContactViewHolder holder = (ContactViewHolder) menuInfo.targetView.getTag();
        final Contact entry = (Contact) holder.entry;
        switch (item.getItemId()) {
            // Passes the contact as the "contact" extra and starts the editor through
            // ContactActivity's activity field, so the result returns there under request code
            // 1001010113.
            case 991: {
                final Intent intent = new Intent(activity.context, EditContactActivity.class);
                intent.putExtra("contact", entry);
                activity.activity.startActivityForResult(intent, 1001010113);
                break;
            }
            case 992: {
                // Both moves key on the contact's address and the stored value. For example, 2
                // messages and 3 calls give a total of 5, and the toast gets the arguments (3, 2),
                // calls first.
                final int smsCount = activity.contactStore.restoreThreadSms(activity.context, entry.address, activity.getStoredValue());
                final int callCount = activity.contactStore.migrateCallLogs(activity.context, entry.address, activity.getStoredValue());
                // The two refresh broadcasts go out only when something moved; a total of zero
                // shows the failure toast instead.
                if (smsCount + callCount > 0) {
                    final String message = activity.getResString(R.string.contact_msg_import_succ, callCount, smsCount);
                    Toast.makeText(activity.context, message, Toast.LENGTH_LONG).show();
                    activity.context.sendBroadcast(new Intent("com.nd.hilauncherdev.privatezone.ACTION_REFRESH_THREAD"));
                    activity.context.sendBroadcast(new Intent("com.nd.hilauncherdev.privatezone.ACTION_REFRESH_CALLlOG"));
                }
                else {
                    Toast.makeText(activity.context, activity.getResString(R.string.contact_msg_import_failure), Toast.LENGTH_LONG).show();
                }
                break;
            }
            case 993: {
                activity.removeContact(entry);
                break;
            }
        }
        // Returning false leaves the click unconsumed, so other menu handling can still run.
        return false;
    }
}
