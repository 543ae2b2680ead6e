/*
 * Drives the resend countdown on the password screen by posting a message to the owner's
 * countdownHandler once per second.
 */
package com.nd.commplatform.request;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class CountdownHandler extends Handler {

	final PasswordSetContent owner;

	CountdownHandler(PasswordSetContent passwordSetContent) {
		owner = passwordSetContent;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// With countdownSeconds at 3, the text shows 3, 2, then 1 over three ticks. The next tick
		// finds 0, re-enables the send button, hides the text and resets the counter to 40 for the
		// next run.
		if (owner.countdownSeconds > 0) {
			owner.countdownText.setText(owner.getContext().getString(
					StringIds.countdownFormat, owner.countdownSeconds));
			owner.countdownHandler.sendMessageDelayed(new Message(), 1000L);
			owner.countdownSeconds--;
		} else {
			owner.sendButton.setEnabled(true);
			owner.countdownText.setVisibility(View.INVISIBLE);
			owner.countdownSeconds = 40;
		}
	}
}
