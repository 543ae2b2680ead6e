/*
 * Collects what a login form gathers: the account, the password, and the auto-login and
 * remember-password choices, which both start false. The account is trimmed when set, and isFilled
 * reports whether both texts are present.
 */
package com.nd.commplatform.entry;

public class LoginForm {

	private String account;

	private String password;

	private boolean autoLogin;

	private boolean rememberPassword;

	public LoginForm() {
		autoLogin = false;
		rememberPassword = false;
	}

	public String getAccount() {
		return account;
	}

	/**
	 * Trims surrounding whitespace, so "  abc " is stored as "abc"; null passes through unchanged.
	 */
	public void setAccount(String account) {
		if (account != null) {
			account = account.trim();
		}
		this.account = account;
	}

	public void setAutoLogin(boolean autoLogin) {
		this.autoLogin = autoLogin;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setRememberPassword(boolean rememberPassword) {
		this.rememberPassword = rememberPassword;
	}

	public boolean isAutoLogin() {
		return autoLogin;
	}

	public boolean isRememberPassword() {
		return rememberPassword;
	}

	/**
	 * True only when both fields are non-null and non-empty; a password of spaces still counts,
	 * since only the account is trimmed.
	 */
	public boolean isFilled() {
		return account != null && password != null && !account.equals("")
				&& !password.equals("");
	}
}
