/*
 * Plain holder for an account name and its password, filled in through simple setters.
 */
package com.nd.commplatform.entry;

/**
 * 账号-密码信息
 */
public class AccountInfo {
	private String account;
	private String password;

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setPassword(String password) {
		this.password = password;
	}

}
