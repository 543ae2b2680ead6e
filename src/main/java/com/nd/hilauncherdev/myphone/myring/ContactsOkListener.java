/*
 * Confirms the contact picker. If nothing is selected and nothing was deselected, it shows a
 * toast. Otherwise it passes both id lists and the ring to RingUtils.setAsContactRingtone, starts
 * a contact reload and closes the dialog.
 */
package com.nd.hilauncherdev.myphone.myring;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.myring.model.RingItem;
import com.nd.hilauncherdev.myphone.myring.ringtone.RingUtils;

class ContactsOkListener implements OnClickListener {

	final SongListAdapter adapter;
	private final ContactsAdapter contactAdapter;
	private final RingItem ring;
	private final Dialog dialog;

	ContactsOkListener(SongListAdapter adapter, ContactsAdapter oadapter, RingItem ring, Dialog dialog) {
		this.adapter = adapter;
		this.contactAdapter = oadapter;
		this.ring = ring;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Both lists empty means there is no change to apply, so the dialog stays open after the
		// message.
		if (contactAdapter.selectedIds.size() == 0 && contactAdapter.deselectedIds.size() == 0) {
			Toast.makeText(adapter.context, adapter.context.getString(R.string.myphone_not_contact), Toast.LENGTH_LONG).show();
		} else {
			RingUtils.setAsContactRingtone(contactAdapter.selectedIds, contactAdapter.deselectedIds, adapter.context, ring);
			RingUtils.startContactLoad(adapter.context);
			dialog.dismiss();
		}
	}

}
