/*
 * Forwards an exception to the owning record-list request as result -2 with a fresh pagination
 * object, but only for the current id and a nonzero reason.
 */
package com.nd.commplatform.request;

/**
 * 充值记录列表-异常监听器
 */
class PayRecordListExceptionListener implements ExceptionListener3{

	final PayRecordListRequest owner;
	
	PayRecordListExceptionListener(final PayRecordListRequest owner){
		this.owner = owner;
	}
	
	@Override
	public void onException(int requestId, int reason, Exception e) {
		if(requestId == owner.requestId && reason != 0){
			owner.notifyResult(owner.response, -2, owner.buildPagination());
		}
		
	}

}
