/*
 * Click handler on the unbind-phone screen that calls FrameFacade.showPreview with no message
 * data.
 */
package com.nd.commplatform.request;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {

	final UnbindPhoneContent owner;

	CloseClickListener(UnbindPhoneContent unbindPhoneContent) {

		owner = unbindPhoneContent;
	}

	@Override
	public void onClick(View view) {

		FrameFacade.showPreview((MessageData) null);
	}
}
