/*
 * Background task that loads the private contacts for the activity's stored value, then switches
 * the contact screen between its list and its empty state. doInBackground lists the contacts, and
 * onPostExecute casts the result to a List and passes it to showContacts.
 */
package com.nd.hilauncherdev.privatezone;

import android.content.Context;
import android.view.View;

import com.nd.hilauncherdev.core.db.DatabaseAccess;
import com.nd.hilauncherdev.privatezone.sms.TaskCallback;

import java.util.List;

class ContactLoadCallback
        implements TaskCallback {

    final ContactActivity activity;

    ContactLoadCallback(ContactActivity contactActivity) {
        activity = contactActivity;
    }

    public List loadContacts(Context context, DatabaseAccess databaseAccess) {
        return activity.contactStore.listContacts(databaseAccess, activity.getStoredValue());
    }

    @Override
    public void onPostExecute(Context context, Object result) {
        showContacts(context, (List) result);
    }

    public void showContacts(Context context, List list) {
        // A null or empty result takes the empty branch, which also calls enterEditMode when the
        // adapter was in select mode.
        if (list != null && list.size() > 0) {
            if (activity.contactAdapter.isSelectMode()) {
                activity.container.setSelected(false);
            }
            activity.contactListView.setVisibility(View.VISIBLE);
            activity.noDataLayout.setVisibility(View.GONE);
            activity.container.setBottomVisibility(0);
            // 0 and 8 are View.VISIBLE and View.GONE. The empty branch hides item 1 but leaves the
            // bottom bar as it was.
            activity.container.setItemVisibility(1, 0);
            activity.contactAdapter.replaceItems(list);
        } else {
            if (activity.contactAdapter.isSelectMode()) {
                activity.container.setSelected(false);
                activity.enterEditMode();
            }
            activity.contactListView.setVisibility(View.GONE);
            activity.noDataLayout.setVisibility(View.VISIBLE);
            activity.container.setItemVisibility(1, 8);
            activity.contactAdapter.clearAllItems();
        }
    }

    @Override
    public Object doInBackground(Context context, DatabaseAccess databaseAccess) {
        return loadContacts(context, databaseAccess);
    }
}
