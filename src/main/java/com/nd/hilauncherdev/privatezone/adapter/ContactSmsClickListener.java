/*
 * Opens SmsActivity for the row's contact after reporting a statistics event with a fixed code.
 * The contact is passed under the extra key "contact".
 */
package com.nd.hilauncherdev.privatezone.adapter;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.privatezone.SmsActivity;
import com.nd.hilauncherdev.privatezone.model.Contact;

class ContactSmsClickListener implements OnClickListener {

    private final Contact entry;

    final ContactAdapter adapter;

    ContactSmsClickListener(ContactAdapter adapter, Contact entry) {
        this.adapter = adapter;
        this.entry = entry;
    }

    @Override
    public void onClick(View v) {
        StatisticsReporter.report(adapter.context, 7010023);
        Intent intent = new Intent(adapter.context, SmsActivity.class);
        // This putExtra overload needs Contact to be Parcelable or Serializable.
        intent.putExtra("contact", entry);
        // Lets the activity start even when the adapter's context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        adapter.context.startActivity(intent);
    }
}
