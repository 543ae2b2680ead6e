/*
 * Handles the message page's two buttons. Bind opens page 1102; any other view resets the page
 * with initView and returns to the preview.
 */
package com.nd.commplatform.request;

import android.view.View;

/**
 * The buttons of the message page: bind goes to the account's settings, cancel closes the list.
 */
class BindClickListener implements View.OnClickListener {

	final BindPromptContent owner;

	BindClickListener(BindPromptContent owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (v == owner.bindButton) {
			FrameFacade.openContent(1102, null);
		} else {
			owner.initView();
			FrameFacade.showPreview((MessageData) null);
		}
	}
}
