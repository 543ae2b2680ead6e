/*
 * On click, starts SdkCore's login with a callback and shows the owner's loading state until the
 * callback answers. On code 0 it puts 1 and 0 into ProgressRegistry and calls FrameFacade.destroy.
 * On any other code it passes itself to ErrorDialog as the session, so a server text wins over the
 * code's text.
 */
package com.nd.commplatform.request;

import android.view.View;

import com.nd.commplatform.SessionBase;

/**
 * Signs in with this device alone, without an account of one's own.
 */
class HostClickListener implements View.OnClickListener {

	final AccountLoginContent owner;

	HostClickListener(AccountLoginContent owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		SessionBase callback = new SessionBase() {
			@Override
			public void dispatch(int code, Object data) {
				owner.updateLoadingDepth(false);
				if (code == 0) {
					ProgressRegistry.put(1, 0);
					FrameFacade.destroy();
				} else {
					ErrorDialog.show(this, owner.getContext(), code);
				}
			}
		};
		// The order of these steps matters: loading is lowered, this callback replaces the pending
		// call passed with 3, and only then is loading raised for the new request. The callback
		// lowers it again when the login answers.
		owner.updateLoadingDepth(false);
		owner.replaceCall(3, callback, true);
		owner.updateLoadingDepth(true);
		SdkCore.getInstance().login(owner.getContext(), callback);
	}
}
