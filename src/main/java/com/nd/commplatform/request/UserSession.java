/*
 * Lazily created holder of the signed-in user's info, platform account and amount. loadUserInfo
 * answers from the cached info when present and otherwise fetches through SdkCore with a
 * UserInfoCallback2 that fills the cache. refreshUserInfo always requests again, using the cached
 * screen type and the current session id. clear drops the cached info, token and account and
 * resets the first-launch flag.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.SessionBase;
import com.nd.commplatform.entry.NdUserInfo;
import com.nd.commplatform.entry.StatusItem;

public class UserSession {

	private static UserSession instance = null;

	NdUserInfo userInfo = null;
	boolean firstLaunch = true;

	private String token;
	
	private StatusItem platformAccount;

	private Double amount;

	private UserSession() {

	}

	public static UserSession getInstance() {
		if (instance == null) {
			instance = new UserSession();
		}

		return instance;
	}

	private void requestUserInfo(int screenType, Context context,
			SessionBase callback) {
		SdkCore core = SdkCore.getInstance();
		String platformCode = core.getPlatformName();

		String sessionId = null;
		// With no cached info, the request is sent without a session id.
		if (userInfo != null) {
			sessionId = userInfo.getSessionId();
		}

		core.requestUserInfoData(platformCode, sessionId, screenType, context,
				callback);
	}

	private void ensureUserInfo(Context context, SessionBase callback) {
		if (userInfo == null) {
			SdkCore core = SdkCore.getInstance();
			String platformCode = core.getPlatformName();
			UserInfoCallback2 proxy = new UserInfoCallback2(this, callback);
			SdkCore.getInstance().requestUserInfo(platformCode,
					7, context, proxy);
		} else {
			// The cached info is passed back at once with result 0, without contacting the server.
			if (callback != null) {
				callback.dispatch(0, userInfo);
			}
		}
	}

	private void requestUserInfoByScreen(Context context, SessionBase callback) {

		int screenType = CommonUtils.getScreenType(context);

		requestUserInfo(screenType, context, callback);

	}

	public void loadUserInfo(SessionBase callback, Context context) {
		ensureUserInfo(context, callback);
	}

	public void setPlatformAccount(StatusItem account) {
		this.platformAccount = account;
	}
	public void setAmount(Double amount) {
		this.amount = amount;
	}
	public StatusItem getPlatformAccount() {
		return this.platformAccount;
	}
	public void refreshUserInfo(SessionBase callback, Context context) {
		// The caller's session goes straight to SdkCore here, with no wrapper that stores the
		// result in userInfo.
		requestUserInfoByScreen(context, callback);
	}

	public void clear() {
		userInfo = null;
		firstLaunch = true;
		token = null;
		platformAccount = null;
	}

	public NdUserInfo getUserInfo() {
		return userInfo;
	}
	public Double getAmount() {
		return amount;
	}
}
