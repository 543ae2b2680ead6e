/*
 * Any click calls applyRingtoneToContacts on the ContactsActivity it was built with, and the
 * clicked view is ignored.
 */
package com.nd.hilauncherdev.myphone.myring;

import android.view.View;

/**
 * 确定: 把铃声设给选中的联系人
 */
class ContactApplyClickListener implements View.OnClickListener {

	final ContactsActivity activity;

	ContactApplyClickListener(ContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.applyRingtoneToContacts();
	}
}
