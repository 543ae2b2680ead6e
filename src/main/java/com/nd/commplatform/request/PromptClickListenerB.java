/*
 * Click handler on the SMS verify screen that passes null message data to FrameFacade.showPreview.
 */
package com.nd.commplatform.request;

import android.view.View;

final class PromptClickListenerB implements View.OnClickListener {

	final SmsVerifyContent owner;

	PromptClickListenerB(SmsVerifyContent smsVerifyContent) {

		owner = smsVerifyContent;
	}

	@Override
	public void onClick(View view)
	
	{
		FrameFacade.showPreview((MessageData) null);
	}
}
