package com.nd.commplatform.request;

import com.nd.commplatform.SessionBase;
import com.nd.commplatform.entry.NdUserInfo;

final class UserInfoCallback extends SessionBase {

	final ProfileEditContent owner;

	UserInfoCallback(ProfileEditContent owner) {
		this.owner = owner;
	}

	@Override
	public void dispatch(int actionId, Object e) {
		onResult(actionId, (NdUserInfo) e);
	}

	public void onResult(int result, NdUserInfo userInfo) {
		owner.setLoading(false);
		if (result == 0) {
			owner.fillUserInfo(userInfo);
		} else {
			ErrorDialog.showError(this, owner.getContext(), result);
		}
	}

}
