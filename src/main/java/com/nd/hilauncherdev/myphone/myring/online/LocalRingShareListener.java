/*
 * Confirm handler for a contact picker dialog that applies ringItem as the ringtone of the chosen
 * contacts. If both selectedIds and deselectedIds are empty, it shows a toast and leaves the
 * dialog open. Otherwise RingUtils applies both id sets, the contact load is started again and the
 * dialog closes.
 */
package com.nd.hilauncherdev.myphone.myring.online;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.myring.ContactsAdapter;
import com.nd.hilauncherdev.myphone.myring.model.RingItem;
import com.nd.hilauncherdev.myphone.myring.ringtone.RingUtils;

class LocalRingShareListener implements OnClickListener {
	final LocalRingView localRingView;
	private final ContactsAdapter contactSelection;
	private final RingItem ringItem;
	private final Dialog dialog;

	LocalRingShareListener(LocalRingView localRingView,
			ContactsAdapter contactSelection,
			RingItem ringItem, Dialog dialog) {
		this.localRingView = localRingView;
		this.contactSelection = contactSelection;
		this.ringItem = ringItem;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		// Deselected ids count as a change too, so unticking contacts alone is accepted.
		if ((contactSelection.selectedIds.size() == 0)
				&& (contactSelection.deselectedIds.size() == 0)) {
			Toast.makeText(
					localRingView.context,
					localRingView.context
							.getString(R.string.myphone_not_contact),
					Toast.LENGTH_LONG).show();
		} else {
			RingUtils.setAsContactRingtone(
					contactSelection.selectedIds,
					contactSelection.deselectedIds,
					localRingView.context, ringItem);
			RingUtils.startContactLoad(this.localRingView.context);
			this.dialog.dismiss();
		}
	}
}
