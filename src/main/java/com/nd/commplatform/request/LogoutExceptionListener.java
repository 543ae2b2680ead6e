/*
 * Forwards an exception to the owning logout request as result -2, but only when the id matches
 * and the reason is nonzero.
 */
package com.nd.commplatform.request;

/**
 * 登出-异常监听器
 */
class LogoutExceptionListener implements ExceptionListener3{
	
	final LogoutRequest owner;

	LogoutExceptionListener(final LogoutRequest owner){
		this.owner = owner;
	}
	
	@Override
	public void onException(int requestId, int reason, Exception e) {
		if(requestId == owner.requestId && reason != 0){
			owner.notifyResult(owner.response, -2, null);
		}
		
	}

}
