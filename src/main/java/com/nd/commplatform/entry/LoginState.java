package com.nd.commplatform.entry;

/**
 * 登录模式
 */
public enum LoginState {

	/**
	 * 未登录
	 */
	NotLogin,

	/**
	 * 账号登录
	 */
	AccountLogin;

}
