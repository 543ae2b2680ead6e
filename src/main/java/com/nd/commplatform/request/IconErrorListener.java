/*
 * Reports -2 to the owning icon request when a nonzero error arrives for that request's current
 * id; all other callbacks are ignored.
 */
package com.nd.commplatform.request;

/**
 * 图标-错误监听器
 */
class IconErrorListener implements ErrorListener3{
	final IconRequest2 owner;

	IconErrorListener(final IconRequest2 owner){
		this.owner = owner;
	}
	@Override
	public void onError(int requestId, int error) {
		if (error != 0 && requestId == owner.requestId) {
			owner.notifyResult(owner.response, -2, null);
		}
	}

}
