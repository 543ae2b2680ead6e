/*
 * Opens the detail page for the PlatformInfo stored as the clicked view's tag, sending it under
 * "platform" in message 4002.
 */
package com.nd.commplatform.request;

import android.view.View;

import com.nd.commplatform.entry.PlatformInfo;

final class ItemDetailClickListener implements View.OnClickListener {
	final AccountLoginContent owner;

	ItemDetailClickListener(AccountLoginContent parent) {
		owner = parent;
	}

	@Override
	public void onClick(View v) {
		MessageData messageData = new MessageData(4002);
		messageData.put("platform", v.getTag());
		// Type 1 opens content 1008 and every other type opens 1012; a tag that is not a
		// PlatformInfo throws here.
		if (((PlatformInfo) v.getTag()).getType() == 1) {
			FrameFacade.openContent(1008, messageData);
		} else {
			FrameFacade.openContent(1012, messageData);
		}
	}
}
