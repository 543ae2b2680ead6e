/*
 * Handles the loaded user info for the profile screen. It lowers the loading indicator, then fills
 * the form on result 0 or shows the error dialog for any other code.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.SessionBase;
import com.nd.commplatform.entry.NdUserInfo;

final class UserInfoCallback extends SessionBase {

	final UserProfileContent owner;

	UserInfoCallback(UserProfileContent owner) {
		this.owner = owner;
	}

	@Override
	public void dispatch(int actionId, Object e) {
		onResult(actionId, (NdUserInfo) e);
	}

	public void onResult(int result, NdUserInfo userInfo) {
		owner.updateLoadingDepth(false);
		if (result == 0) {
			owner.fillUserInfo(userInfo);
		} else {
			ErrorDialog.show(this, owner.getContext(), result);
		}
	}

}
