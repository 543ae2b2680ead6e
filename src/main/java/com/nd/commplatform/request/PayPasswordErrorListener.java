/*
 * Reports -2 to the owning pay-password request when a nonzero error arrives for that request's
 * current id.
 */
package com.nd.commplatform.request;

/**
 *  支付密码验证-错误监听器
 */
class PayPasswordErrorListener implements ErrorListener3 {
	final PayPasswordCheckRequest owner;
	
	PayPasswordErrorListener(final PayPasswordCheckRequest owner){
		this.owner = owner;
	}

	@Override
	public void onError(int requestId, int error) {
		if (error != 0 && requestId == owner.requestId) {
			owner.notifyResult(owner.response, -2, null);
		}

	}

}
