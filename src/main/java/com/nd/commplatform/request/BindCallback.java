/*
 * Receives the result of the password change that BindInputOkListener starts. It always clears the
 * host's loading state, then refreshes the host on code 0 or shows an error dialog for any other
 * code.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.SessionBase;

final class BindCallback extends SessionBase {
	final BindInputOkListener owner;
	
	BindCallback(BindInputOkListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void dispatch(int code, Object result){
		owner.host.updateLoadingDepth(false);
		if (code == 0) {
			SdkCore.getInstance().setDebugMode(true);
			owner.host.refreshContent();
		}
		else {
			ErrorDialog.show(this, owner.host.getContext(), code);
		}
	}
	
}
