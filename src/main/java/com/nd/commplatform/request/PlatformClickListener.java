/*
 * The clicked row's tag must be its PlatformInfo; the tag goes into a 4002 message under
 * "platform", and the content opened is 1008 for type 1 and 1012 for any other type.
 */
package com.nd.commplatform.request;

import android.view.View;

import com.nd.commplatform.entry.PlatformInfo;

/**
 * Opens the login of the platform a row of the platform list stands for: the client's own form
 * for a platform of type 1, its web page for any other.
 */
class PlatformClickListener implements View.OnClickListener {

	final AccountListFrame owner;

	PlatformClickListener(AccountListFrame owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// A tag that isn't a PlatformInfo throws ClassCastException, and a null tag throws
		// NullPointerException at getType.
		PlatformInfo platform = (PlatformInfo) v.getTag();
		MessageData data = new MessageData(4002);
		data.put("platform", platform);
		FrameFacade.openContent(platform.getType() == 1 ? 1008 : 1012, data);
	}
}
