/*
 * Forwards an exception to the owning login-name request as result -2, but only for the request's
 * current id and a nonzero reason.
 */
package com.nd.commplatform.request;

/**
 * 输入账号-异常监听器
 *
 */
class LoginNameExceptionListener implements ExceptionListener3{

	final LoginNameRequest owner;
	
	LoginNameExceptionListener(final LoginNameRequest owner){
		this.owner = owner;
	}
	
	@Override
	public void onException(int requestId, int reason, Exception e) {
		if(requestId == owner.requestId && reason != 0){
			owner.notifyResult(owner.response, -2, null);
		}
		
	}

}
