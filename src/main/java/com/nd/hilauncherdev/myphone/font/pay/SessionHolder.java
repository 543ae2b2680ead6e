/*
 * Returns whatever PayHelper.getSessionId returns, with no caching.
 */
package com.nd.hilauncherdev.myphone.font.pay;

/**
 * 支付平台登录后的会话
 */
class SessionHolder {

	static String getSessionId() {
		return PayHelper.getSessionId();
	}
}
