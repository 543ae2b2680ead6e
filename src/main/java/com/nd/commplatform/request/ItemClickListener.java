/*
 * Handles a click on a view whose tag holds item info. A handler on the info is used first,
 * otherwise its intent is started from the owner's context; with neither, nothing happens.
 */
package com.nd.commplatform.request;

import android.view.View;

import com.nd.commplatform.GestureListener;

final class ItemClickListener implements View.OnClickListener {
	final UserCenterView owner;

	ItemClickListener(UserCenterView userCenterView) {
		this.owner = userCenterView;
	}

	@Override
	public void onClick(View view) {

		GestureListener itemInfo = (GestureListener) view.getTag();
		if (itemInfo.handler != null) {
			itemInfo.handler.onItemClick(itemInfo);
		} else if (itemInfo.intent != null) {
			this.owner.getContext().startActivity(itemInfo.intent);
		}
	}
}
