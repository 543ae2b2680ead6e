/*
 * Reports -2 to its LoginRequest2 owner, using the owner's response field, when an exception with
 * a nonzero reason arrives for the owner's current request id.
 */
package com.nd.commplatform.request;

/**
 *  登录-异常监听器
 */
class RequestExceptionListener implements ExceptionListener3{
	
	final LoginRequest2 owner;

	RequestExceptionListener(final LoginRequest2 owner){
		this.owner = owner;
	}
	
	@Override
	public void onException(int requestId, int reason, Exception e) {
		if(requestId == owner.requestId && reason != 0){
			owner.notifyResult(owner.response, -2, null);
		}
		
	}

}
