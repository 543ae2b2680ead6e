/*
 * Click handler that applies one ring to the contacts picked in a ContactsAdapter. It reads the
 * adapter's selectedIds and deselectedIds only at click time, so it sees any picks made after it
 * was built.
 */
package com.nd.hilauncherdev.myphone.myring;

import android.view.View;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.myring.model.RingItem;
import com.nd.hilauncherdev.myphone.myring.ringtone.RingUtils;

class ContactClickListener implements View.OnClickListener {
	
	final NdRingActivity activity;
	private final ContactsAdapter ringGroup;
	private final RingItem ringEntry;

	ContactClickListener(NdRingActivity activity, ContactsAdapter ringGroup, RingItem ringEntry) {
		this.activity = activity;
		this.ringGroup = ringGroup;
		this.ringEntry = ringEntry;
	}

	@Override
	public void onClick(View view) {
		// With no contact selected, a long toast is shown and RingUtils is not called at all.
		if (ringGroup.selectedIds.size() == 0) {
			Toast.makeText(activity, activity.getString(R.string.myphone_not_contact), Toast.LENGTH_LONG).show();
		} else {
			RingUtils.setAsContactRingtone(ringGroup.selectedIds, ringGroup.deselectedIds, activity, ringEntry);
		}
	}
}
