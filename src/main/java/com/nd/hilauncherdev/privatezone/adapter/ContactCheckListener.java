/*
 * Mirrors one contact row's checkbox into ContactAdapter.selectedItems: checking adds the bound
 * contact and unchecking removes it.
 */
package com.nd.hilauncherdev.privatezone.adapter;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import com.nd.hilauncherdev.privatezone.model.Contact;

class ContactCheckListener implements OnCheckedChangeListener {

    private final Contact entry;

    final ContactAdapter adapter;

    ContactCheckListener(ContactAdapter adapter, Contact entry) {
        this.adapter = adapter;
        this.entry = entry;
    }

    @Override
    public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
        if (isChecked) {
            // Skips the add when the contact is already present, so it appears only once.
            if (!adapter.selectedItems.contains(entry)) {
                adapter.selectedItems.add(entry);
            }
        } else {
            adapter.selectedItems.remove(entry);
        }
    }
}
