/*
 * A second click handler on the reset-password screen, also calling FrameFacade.showPreview with
 * null message data.
 */
package com.nd.commplatform.request;

import android.view.View;

final class ShowPromptClickListener implements View.OnClickListener {

	final ResetPasswordContent owner;

	ShowPromptClickListener(ResetPasswordContent resetPasswordContent) {

		owner = resetPasswordContent;
	}

	@Override
	public void onClick(View view) {

		FrameFacade.showPreview((MessageData) null);
	}
}
