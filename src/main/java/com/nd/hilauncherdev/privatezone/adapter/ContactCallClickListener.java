/*
 * Dials a contact from its row's call button. It reports a statistics event with a fixed code,
 * then passes the contact's address and the adapter's context to SmsCallHelper.callNumber.
 */
package com.nd.hilauncherdev.privatezone.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.privatezone.model.Contact;
import com.nd.hilauncherdev.privatezone.util.SmsCallHelper;

class ContactCallClickListener implements OnClickListener {

    private final Contact entry;

    final ContactAdapter adapter;

    ContactCallClickListener(ContactAdapter adapter, Contact entry) {
        this.adapter = adapter;
        this.entry = entry;
    }

    @Override
    public void onClick(View arg0) {
        // The report runs before the call is started.
        StatisticsReporter.report(adapter.context, 7010022);
        SmsCallHelper.callNumber(adapter.context, entry.address);
    }

}
