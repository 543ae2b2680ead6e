/*
 * Toggle for the select-all control: each click flips the activity's selectMode flag and selects
 * or clears every contact to match.
 */
package com.nd.hilauncherdev.privatezone;

import android.view.View;

class ContactSelectAllListener
        implements View.OnClickListener {

    final ContactActivity activity;

    ContactSelectAllListener(ContactActivity contactActivity) {
        activity = contactActivity;
    }

    @Override
    public void onClick(View view) {
        // selectMode holds the toggle's state, and the container and adapter are set to match it.
        if (activity.selectMode) {
            activity.container.setSelected(false);
            activity.contactAdapter.clearSelection();
            activity.selectMode = false;
        } else {
            activity.container.setSelected(true);
            activity.contactAdapter.selectAll();
            activity.selectMode = true;
        }
    }
}
