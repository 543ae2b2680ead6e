/*
 * Holds one run's login fields in memory. The user name is never null, because the constructor and
 * setUserName both turn null into an empty string, which save then tests for. reset puts every
 * field back to empty or false. Until reset or a setter runs, the other strings hold null.
 */
package com.nd.commplatform.request;

/**
 * The login fields of the current run, read from the login prefs; while it holds a user name its
 * values stand before the stored ones.
 */
public class LoginSession {

	private String userName;
	private String autoLoginSign;
	private String simNum;
	private boolean autoLogin;
	private boolean savePassword;

	public LoginSession(String userName) {
		this.userName = userName == null ? "" : userName;
	}

	public void reset() {
		userName = "";
		autoLoginSign = "";
		simNum = "";
		autoLogin = false;
		savePassword = false;
	}

	/**
	 * True when the session now holds a user name, so its values are the ones in force.
	 */
	public boolean save() {
		// Reads and writes nothing; the result is only whether the name is non-empty, so " " gives
		// true and "" gives false.
		return userName.length() > 0;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName == null ? "" : userName;
	}

	public String getAutoLoginSign() {
		return autoLoginSign;
	}

	public void setAutoLoginSign(String autoLoginSign) {
		this.autoLoginSign = autoLoginSign;
	}

	public void setSimNum(String simNum) {
		this.simNum = simNum;
	}

	public boolean isAutoLogin() {
		return autoLogin;
	}

	public void setAutoLogin(boolean autoLogin) {
		this.autoLogin = autoLogin;
	}

	public boolean isSavePassword() {
		return savePassword;
	}

	public void setSavePassword(boolean savePassword) {
		this.savePassword = savePassword;
	}
}
