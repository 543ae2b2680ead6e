/*
 * Reports -2 to the owning record-list request when a nonzero error arrives for its current id,
 * attaching a pagination object built from its page number and size.
 */
package com.nd.commplatform.request;

/**
 *  充值记录列表-错误监听器
 */
class PayRecordListErrorListener implements ErrorListener3{
	
	final PayRecordListRequest owner;

	PayRecordListErrorListener(final PayRecordListRequest owner){
		this.owner = owner;
	}
	
	@Override
	public void onError(int requestId, int error) {
		if (error != 0 && requestId == owner.requestId) {
			owner.notifyResult(owner.response, -2, owner.buildPagination());
		}
	}

}
