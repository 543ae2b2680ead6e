/*
 * Opens the contact picker for a ring: each click builds a fresh dialog through
 * SongListAdapter.createContactDialog and shows it.
 */
package com.nd.hilauncherdev.myphone.myring;

import android.view.View;
import android.view.View.OnClickListener;

import com.nd.hilauncherdev.myphone.myring.model.RingItem;

class ContactRingClickListener implements OnClickListener {

	final RingSettingListener parent;
	private final RingItem ring;

	ContactRingClickListener(RingSettingListener parent, RingItem ring) {
		this.parent = parent;
		this.ring = ring;
	}

	public void onClick(View v) {
		parent.adapter.createContactDialog(ring).show();
	}

}
