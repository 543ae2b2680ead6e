/*
 * Passes a response callback on to the owning pay-password request's onResponse only when the id
 * equals that request's current requestId.
 */
package com.nd.commplatform.request;

/**
 *  支付密码验证-响应监听器
 */
class PayPasswordResponseListener implements ResponseListener3{
	final PayPasswordCheckRequest owner;
	
	PayPasswordResponseListener(final PayPasswordCheckRequest owner){
		this.owner = owner;
	}

	@Override
	public void onResponse(int requestId, int bytesRead) {
		if(requestId == owner.requestId){
			owner.onResponse(requestId);
		}
		
	}

}
