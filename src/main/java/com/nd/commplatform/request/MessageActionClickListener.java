/*
 * Reads the MessageAction from the clicked view's tag, so the page that makes the button must put
 * it there. No tag, or no web address, makes the click do nothing.
 */
package com.nd.commplatform.request;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Runs the action of a system message's button: opens the web address it names.
 */
class MessageActionClickListener implements View.OnClickListener {

	final SysMessageDetailContent owner;

	MessageActionClickListener(SysMessageDetailContent owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		MessageAction action = (MessageAction) v.getTag();
		String url = action == null ? null : action.getUrl();
		if (url == null)
			return;
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// NEW_TASK lets startActivity work even when the owner's context is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		owner.getContext().startActivity(intent);
	}
}
