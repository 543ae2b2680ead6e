/*
 * Click handler for the password screen that calls FrameFacade.showPreview with null message data.
 */
package com.nd.commplatform.request;

import android.view.View;

final class CloseClickListenerD implements View.OnClickListener {

	final PasswordSetContent owner;

	CloseClickListenerD(PasswordSetContent passwordSetContent) {

		owner = passwordSetContent;
	}

	@Override
	public void onClick(View view)
	
	{
		FrameFacade.showPreview((MessageData) null);
	}
}
