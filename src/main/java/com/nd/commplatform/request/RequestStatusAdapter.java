/*
 * Error hook for BindPhoneRequest that acts only on its own id with a nonzero status, reporting -2
 * with the owner's current response.
 */
package com.nd.commplatform.request;

/**
 * 此类描述的是: 绑定手机请求的状态回调，状态非0时以-2结束请求
 */
class RequestStatusAdapter implements ErrorListener3
{
    final BindPhoneRequest owner;

    RequestStatusAdapter(BindPhoneRequest request)
    {
        this.owner = request;
    }

    @Override
    public void onError(int requestId, int status)
    {
        if ((0 != status) && (requestId == this.owner.requestId))
        {
            this.owner.notifyResult(this.owner.response, -2, null);
        }
    }
}
