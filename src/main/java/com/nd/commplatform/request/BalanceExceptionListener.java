/*
 * Forwards an exception callback to the owning balance request as result -2, but only for its
 * current id and a nonzero reason.
 */
package com.nd.commplatform.request;

/**
 * 余额查询-异常监听器
 *
 */
class BalanceExceptionListener implements ExceptionListener3{
	
	final BalanceRequest owner;
	
	BalanceExceptionListener(final BalanceRequest owner){
		this.owner = owner;
	}

	@Override
	public void onException(int requestId, int reason, Exception e) {
		if(requestId == owner.requestId && reason != 0){
			owner.notifyResult(owner.response, -2, null);
		}
		
	}

}
