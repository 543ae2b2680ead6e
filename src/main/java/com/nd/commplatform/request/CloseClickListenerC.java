/*
 * Another bind-phone click handler; every click passes null message data to
 * FrameFacade.showPreview.
 */
package com.nd.commplatform.request;

import android.view.View;

final class CloseClickListenerC implements View.OnClickListener {

	final BindPhoneContent owner;

	CloseClickListenerC(BindPhoneContent bindPhoneContent) {

		owner = bindPhoneContent;
	}

	@Override
	public void onClick(View view) {
		FrameFacade.showPreview((MessageData) null);
	}
}
