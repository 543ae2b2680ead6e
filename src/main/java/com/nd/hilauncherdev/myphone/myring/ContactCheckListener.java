/*
 * Toggles one contact's id in the adapter's selection when its checkbox is clicked. It keeps the
 * same rules as ContactsAdapter.onItemClick but asks for no list refresh.
 */
package com.nd.hilauncherdev.myphone.myring;

import android.view.View;
import android.view.View.OnClickListener;

import com.nd.hilauncherdev.myphone.framework.data.FileEntry;

class ContactCheckListener implements OnClickListener {

	final ContactsAdapter adapter;
	private final FileEntry contact;

	ContactCheckListener(ContactsAdapter oadapter, FileEntry contact) {
		this.adapter = oadapter;
		this.contact = contact;
	}

	@Override
	public void onClick(View v) {
		if (adapter.selectedIds.contains(contact.path)) {
			adapter.selectedIds.remove(contact.path);

			// Only contacts that started flagged are recorded as deselected, and each only once.
			if (adapter.ringedIds.contains(contact.path) && !adapter.deselectedIds.contains(contact.path)) {
				adapter.deselectedIds.add(contact.path);
			}
		} else {
			adapter.selectedIds.add(contact.path);
		}
	}
}
