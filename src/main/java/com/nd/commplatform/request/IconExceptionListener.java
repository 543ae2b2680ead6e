/*
 * Forwards an exception to the owning icon request as result -2, but only for its current id and
 * when the reason is nonzero.
 */
package com.nd.commplatform.request;

/**
 *  图标-异常监听器
 */
class IconExceptionListener implements ExceptionListener3{
	
	final IconRequest2 owner;
	
	IconExceptionListener(final IconRequest2 owner){
		this.owner = owner;
	}

	@Override
	public void onException(int requestId, int reason, Exception e) {
		if(requestId == owner.requestId && reason != 0){
			owner.notifyResult(owner.response, -2, null);
		}
		
	}

}
