/*
 * Click handler on the reset-password screen that calls FrameFacade.showPreview with null message
 * data each time.
 */
package com.nd.commplatform.request;

import android.view.View;

final class PromptClickListener implements View.OnClickListener {

	final ResetPasswordContent owner;

	PromptClickListener(ResetPasswordContent resetPasswordContent) {

		owner = resetPasswordContent;
	}

	@Override
	public void onClick(View view) {

		FrameFacade.showPreview((MessageData) null);
	}
}
