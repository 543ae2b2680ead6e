/*
 * Stores the user info fetched for UserSession before passing it on, so later loadUserInfo calls
 * answer from that cached value.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.SessionBase;
import com.nd.commplatform.entry.NdUserInfo;

final class UserInfoCallback2 extends SessionBase {

	final UserSession session;
	final SessionBase callback;

	UserInfoCallback2(UserSession instance, SessionBase base) {
		super();
		session = instance;
		callback = base;
	}

	public void onUserInfo(int result, NdUserInfo info) {

		// Set even when the load fails, so a null result leaves nothing cached and the next load
		// fetches again.
		session.userInfo = info;

		if (callback != null) {
			callback.dispatch(result, info);
		}
	}

	@Override
	public void dispatch(int result, Object param) {
		onUserInfo(result, (NdUserInfo) param);
	}
}
