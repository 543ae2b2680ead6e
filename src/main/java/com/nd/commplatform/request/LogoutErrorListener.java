/*
 * Reports -2 to the owning logout request when a nonzero error arrives for that request's current
 * id, ignoring all other callbacks.
 */
package com.nd.commplatform.request;

/**
 * 登出-错误监听器
 */
class LogoutErrorListener implements ErrorListener3 {
	
	final LogoutRequest owner;

	LogoutErrorListener(final LogoutRequest owner){
		this.owner = owner;
	}
	
	@Override
	public void onError(int requestId, int error) {
		if (error != 0 && requestId == owner.requestId) {
			owner.notifyResult(owner.response, -2, null);
		}
		
	}

}
