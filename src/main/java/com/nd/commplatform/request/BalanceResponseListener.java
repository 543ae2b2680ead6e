/*
 * Passes a response callback on to the owning balance request's onResponse only when the id
 * matches that request's current requestId.
 */
package com.nd.commplatform.request;

/**
 *  余额查询-响应监听器
 */
class BalanceResponseListener implements ResponseListener3{
	final BalanceRequest owner;
	
	BalanceResponseListener(final BalanceRequest owner){
		this.owner = owner;
	}

	@Override
	public void onResponse(int requestId, int bytesRead) {
		if(requestId == owner.requestId){
			owner.onResponse(requestId);
		}
		
	}
}
