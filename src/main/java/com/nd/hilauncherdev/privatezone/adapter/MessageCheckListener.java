/*
 * Keeps MessageAdapter.selectedItems in step with one message row's checkbox, adding the bound
 * entry on check and removing it on uncheck.
 */
package com.nd.hilauncherdev.privatezone.adapter;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import com.nd.hilauncherdev.privatezone.model.MessageEntry;

class MessageCheckListener implements OnCheckedChangeListener {

    private final MessageEntry entry;

    final MessageAdapter adapter;

    MessageCheckListener(MessageAdapter adapter, MessageEntry entry) {
        this.adapter = adapter;
        this.entry = entry;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // The contains test stops the same entry from being listed twice.
            if (!adapter.selectedItems.contains(entry)) {
                adapter.selectedItems.add(entry);
            }
        } else {
            adapter.selectedItems.remove(entry);
        }
    }

}
