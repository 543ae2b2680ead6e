/*
 * Popup menu action that opens the SMS screen for a call log entry. It closes the popup, looks up
 * the matching Contact through SmsContactLookup, and starts SmsActivity with that contact as the
 * "contact" extra.
 */
package com.nd.hilauncherdev.privatezone;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.nd.hilauncherdev.privatezone.model.CallLogEntry;
import com.nd.hilauncherdev.privatezone.model.Contact;
import com.nd.hilauncherdev.privatezone.sms.AsyncTaskRunner;

class CallLogSmsMenuListener
        implements View.OnClickListener {

    private final PopupWindow popupWindow;
    private final CallLogEntry contact;
    final CallLogLongClickListener holder;

    CallLogSmsMenuListener(CallLogLongClickListener longClickListener, PopupWindow popupWindow, CallLogEntry contact) {
        holder = longClickListener;
        this.popupWindow = popupWindow;
        this.contact = contact;
    }

    @Override
    public void onClick(View view) {
        popupWindow.dismiss();
        // The lookup result comes back as the return value of AsyncTaskRunner.execute and is cast
        // directly to Contact.
        Contact contact1 =
                (Contact) AsyncTaskRunner.execute(holder.activity.context, new SmsContactLookup(this, contact));
        Intent intent = new Intent(holder.activity.context, SmsActivity.class);
        intent.putExtra("contact", contact1);
        // 0x10000000 is Intent.FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(0x10000000);
        holder.activity.context.startActivity(intent);
    }
}
