/*
 * Handles picking an address from the add-contact list. It closes the dialog, stores the item as
 * the activity's address and submits a PrivacyQueryJob to add it as a protected contact. It then
 * reloads contacts, refreshes the check results and shows the next guide.
 */
package com.nd.hilauncherdev.privatezone;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.nd.hilauncherdev.privatezone.sms.AsyncTaskRunner;

class PrivacyListItemClickListener implements AdapterView.OnItemClickListener {
    final PrivacyActivity activity;
    private final ListView listView;
    private final String contactKey;

    PrivacyListItemClickListener(PrivacyActivity activity, ListView listView, String contactKey) {
        this.activity = activity;
        this.listView = listView;
        this.contactKey = contactKey;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.addContactDialog != null && activity.addContactDialog.isShowing()) {
            activity.addContactDialog.dismiss();
        }

        // The address is set before the job is submitted because the job reads activity.address
        // when it runs.
        this.activity.address = (String) this.listView.getAdapter().getItem(position);

        AsyncTaskRunner.execute(activity.context, new PrivacyQueryJob(this, this.contactKey));

        activity.contactView.reloadContacts();
        activity.refreshCheckResults();
        activity.showGuideTwo();
    }
}
