/*
 * Keeps CallLogAdapter's selection in step with one row's checkbox: ticking adds the bound entry
 * once, and unticking removes it.
 */
package com.nd.hilauncherdev.privatezone.adapter;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import com.nd.hilauncherdev.privatezone.model.CallLogEntry;

class CallLogCheckListener implements OnCheckedChangeListener {

    private final CallLogEntry entry;

    final CallLogAdapter adapter;

    CallLogCheckListener(CallLogAdapter adapter, CallLogEntry entry) {
        this.adapter = adapter;
        this.entry = entry;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // The contains check stops an entry from being listed twice if its box is checked
            // again.
            if (!adapter.selectedItems.contains(entry)) {
                adapter.selectedItems.add(entry);
            }
        } else {
            adapter.selectedItems.remove(entry);
        }

    }
}
