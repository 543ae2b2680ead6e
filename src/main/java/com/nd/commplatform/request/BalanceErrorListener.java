/*
 * Reports result -2 to the owning balance request when a nonzero error arrives for that request's
 * current id, and ignores every other error callback.
 */
package com.nd.commplatform.request;

/**
 *  余额查询-错误监听器
 */
class BalanceErrorListener implements ErrorListener3{
	final BalanceRequest owner;
	
	BalanceErrorListener(final BalanceRequest owner){
		this.owner = owner;
	}

	@Override
	public void onError(int requestId, int error) {
		if (error != 0 && requestId == owner.requestId) {
			owner.notifyResult(owner.response, -2, null);
		}
	}
}
