/*
 * Passes a response callback on to the owning record-list request's onResponse only when the id
 * equals its current requestId.
 */
package com.nd.commplatform.request;

/**
 *  充值记录列表-响应监听器
 */
class PayRecordListResponseListener  implements ResponseListener3{
	final PayRecordListRequest owner;
	
	PayRecordListResponseListener(final PayRecordListRequest owner){
		this.owner = owner;
	}
	
	@Override
	public void onResponse(int requestId, int bytesRead) {
		if(requestId == owner.requestId){
			owner.onResponse(requestId);
		}
		
	}

	
}
