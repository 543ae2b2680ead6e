/*
 * Closes the dialog, then passes the tapped item's text to the profile screen's pickArea with an
 * empty second argument. which must index into itemList.
 */
package com.nd.commplatform.request;

import android.content.DialogInterface;

import java.util.List;

final class ListPickListener implements DialogInterface.OnClickListener {

	final UserProfileContent owner;
	final List itemList;

	ListPickListener(UserProfileContent owner,
			List items) {
		this.owner = owner;
		this.itemList = items;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		owner.pickArea((String) itemList
				.get(which), "");
	}

}
