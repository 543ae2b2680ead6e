/*
 * Handles the reply to a profile change request for the profile screen.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.SessionBase;
import com.nd.commplatform.entry.NdUserInfo;

final class LoginCallback extends SessionBase {

	final UserProfileContent owner;

	LoginCallback(UserProfileContent owner) {
		this.owner = owner;
	}

	@Override
	public void dispatch(int actionId, Object e) {
		onResult(actionId, (String) e);
	}

	public void onResult(int actionId, String sessionId) {
		owner.updateLoadingDepth(false);
		// Code 0 means success. It sets bit 1 of ProgressRegistry.lastId, drops the held avatar
		// bitmap, shows the success message, and stores the returned session id in the current
		// user info if there is one. Any other code goes to the error dialog.
		if (actionId == 0) {
			ProgressRegistry.lastId |= 1;
			owner.avatarBitmap = null;
			ErrorDialog.show(owner.getContext(),
					StringIds.changeSucceeded);
			UserSession session = UserSession.getInstance();
			NdUserInfo userInfo = session.getUserInfo();
			if (userInfo != null) {
				userInfo.setSessionId(sessionId);
			}
		} else {
			ErrorDialog.show(this, owner.getContext(),
					actionId);
		}
	}

}
