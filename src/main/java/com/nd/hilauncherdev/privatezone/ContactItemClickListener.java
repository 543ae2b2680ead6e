/*
 * Item click handler for a pick list. It closes the activity's dialog if it is showing, reads the
 * tapped string from the list's adapter, and adds it as a contact through
 * ContactAddFromPickerCallback.
 */
package com.nd.hilauncherdev.privatezone;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.nd.hilauncherdev.privatezone.sms.AsyncTaskRunner;

class ContactItemClickListener
        implements AdapterView.OnItemClickListener {

    private final ListView listView;
    private final String label;
    final ContactActivity activity;

    ContactItemClickListener(ContactActivity contactActivity, ListView listView, String text) {
        activity = contactActivity;
        this.listView = listView;
        label = text;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        if (activity.dialog != null && activity.dialog.isShowing()) {
            activity.dialog.dismiss();
        }
        ListView lv = listView;
        String str = (String) lv.getAdapter().getItem(position);
        // The tapped string becomes the contact's name, and the label given at construction
        // becomes its number.
        AsyncTaskRunner.execute(activity.context,
                new ContactAddFromPickerCallback(this, str, label));
    }
}
