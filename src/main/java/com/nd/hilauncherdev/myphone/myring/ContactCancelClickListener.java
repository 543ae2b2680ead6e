/*
 * Any click finishes the ContactsActivity passed in, whatever view was clicked, without saving
 * anything here.
 */
package com.nd.hilauncherdev.myphone.myring;

import android.view.View;

/**
 * 取消: 关闭联系人界面
 */
class ContactCancelClickListener implements View.OnClickListener {

	final ContactsActivity activity;

	ContactCancelClickListener(ContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
