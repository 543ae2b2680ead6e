/*
 * Reports -2 to the owning login-name request when a nonzero error arrives for that request's
 * current id; other callbacks are ignored.
 */
package com.nd.commplatform.request;

/**
 * 输入账号-错误监听器
 */
class LoginNameErrorListener implements ErrorListener3 {
	final LoginNameRequest owner;

	LoginNameErrorListener(final LoginNameRequest owner){
		this.owner = owner;
	}
	@Override
	public void onError(int requestId, int error) {
		if (error != 0 && requestId == owner.requestId) {
			owner.notifyResult(owner.response, -2, null);
		}
	}

}
