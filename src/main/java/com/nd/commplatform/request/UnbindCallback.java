/*
 * Receives the pay password check that UnbindInputOkListener starts. It clears the host's loading
 * state and logs the code, then refreshes the host on 0 or shows the error for any other code.
 */
package com.nd.commplatform.request;

import android.util.Log;

import com.nd.commplatform.SessionBase;

final class UnbindCallback extends SessionBase {
	final UnbindInputOkListener owner;
	
	UnbindCallback(UnbindInputOkListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void dispatch(int code, Object result){
		owner.host.updateLoadingDepth(false);
		Log.d("MainActivity", ";responseCode=" + String.valueOf(code));
		if (code == 0) {
			owner.host.refreshContent();
		}
		else {
			ErrorDialog.show(this, owner.host.getContext(), code);
		}
	}
	
}
