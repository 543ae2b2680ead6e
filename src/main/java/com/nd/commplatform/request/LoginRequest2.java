/*
 * login stores the caller's context, callback, password and choices in fields, then sends action 4
 * to the user center through PacketRequest.send. When a reply with code 0 arrives, onReply copies
 * the reply's fields into SessionState and the login prefs, then posts message 0 to its
 * UpdateHandler. runPostLogin asks SdkCore for the balance with a RequestStatusCallback, and
 * onSuccess tells code 0 with the reply that was kept. A non-zero code is told at once, with the
 * session state left untouched.
 */
package com.nd.commplatform.request;

import android.content.Context;

import com.nd.commplatform.SessionBase;

/**
 * Signs in with a stored name and password (or the sign of an automatic login), keeps the login
 * prefs as the form asks, and once signed in fetches the balance before telling the result.
 */
class LoginRequest2 extends PacketRequest {

	private final UpdateHandler handler = new UpdateHandler(this);

	private boolean rememberPassword;

	private boolean autoLogin;

	private String password;

	@Override
	CallbackList createListeners() {
		CallbackList list = super.createListeners();
		// The base exception listeners are dropped, so only RequestExceptionListener handles a
		// failed connection for a login; the response and error listeners stay.
		list.exceptionListeners.clear();
		list.addExceptionListener(new RequestExceptionListener(this));
		return list;
	}

	int login(String account, String password, boolean rememberPassword, boolean autoLogin,
			Context context, SessionBase listener) {
		this.context = context;
		this.callback = listener;
		this.password = password;
		this.rememberPassword = rememberPassword;
		this.autoLogin = autoLogin;
		ParamMap params = new ParamMap();
		params.add("UserName", account);
		params.add("Password", password);
		// The stored automatic-login sign goes out with every login, alongside the name and
		// password.
		params.add("AutoLoginSign", LoginPrefs.getAutoLoginSign(context));
		return send(4, (byte) 2, ServiceUrls.userCenterUrl, params);
	}

	@Override
	void onReply(ResponseParser response, int code) {
		if (code != 0) {
			notifyResult(response, code, null);
			return;
		}
		// SessionId overwrites loginSession only when the reply carries one, so an earlier value
		// survives; the other fields are copied even when null.
		if (response.getString("SessionId") != null)
			SessionState.loginSession = response.getString("SessionId");
		SessionState.sessionId = response.getString("Uin");
		SessionState.userName = response.getString("UserName");
		// The reply's AutoLoginSign lands in SessionState.orderId, and it is saved to the prefs
		// only when it is not null.
		SessionState.orderId = response.getString("AutoLoginSign");
		SessionState.checkSum = response.getString("CheckSum");
		SessionState.loggedIn = true;
		LoginPrefs.saveUserName(context, SessionState.userName);
		LoginPrefs.saveSavePassword(context, rememberPassword);
		LoginPrefs.saveAutoLogin(context, autoLogin);
		if (SessionState.orderId != null)
			LoginPrefs.saveAutoLoginSign(context, SessionState.orderId);
		// With rememberPassword false the account is still kept in the recent list, but with an
		// empty password.
		RecentAccountStore.saveAccount(context, SessionState.userName, rememberPassword ? password : "");
		LoginPrefs.restoreSession(context);
		// onReply only posts message 0 and returns; the rest of the login flow runs from the
		// handler.
		handler.sendEmptyMessage(0);
	}

	void runPostLogin() {
		SdkCore.getInstance().requestBalance(context, new RequestStatusCallback(this));
	}

	void onSuccess() {
		// Reads the response field that PacketRequest.onResponse set, so it must run after a reply
		// has been parsed.
		notifyResult(response, 0, null);
	}
}
