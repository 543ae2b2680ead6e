/*
 * Click handler that records a statistics event and opens the system contacts picker for a result.
 * Its request code is distinct from the one the contact-source menu uses for its own picker
 * request.
 */
package com.nd.hilauncherdev.privatezone;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;

class PickContactClickListener implements View.OnClickListener {
    final PrivacyActivity activity;

    PickContactClickListener(PrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        StatisticsReporter.reportEvent(this.activity.context, 7010011);
        Intent contactIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);

        this.activity.startActivityForResult(contactIntent, 1001010114);
    }
}
