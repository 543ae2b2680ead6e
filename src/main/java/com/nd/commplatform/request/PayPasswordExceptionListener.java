/*
 * Forwards an exception to the owning pay-password request as result -2, but only when the id
 * matches its current request and the reason is nonzero.
 */
package com.nd.commplatform.request;

/**
 *  支付密码验证-异常处理器
 */
class PayPasswordExceptionListener implements ExceptionListener3{
	
	final PayPasswordCheckRequest owner;

	PayPasswordExceptionListener(final PayPasswordCheckRequest owner){
		this.owner = owner;
	}
	
	@Override
	public void onException(int requestId, int reason, Exception e) {
		if(requestId == owner.requestId && reason != 0){
			owner.notifyResult(owner.response, -2, null);
		}
		
	}

}
