/*
 * Exception hook for BindPhoneRequest. For its own request id with a nonzero status, it reports -2
 * with the owner's current response; callbacks for other ids are ignored.
 */
package com.nd.commplatform.request;

/**
 * 此类描述的是: 绑定手机请求的异常回调，状态非0时以-2结束请求
 */
class RequestErrorAdapter implements ExceptionListener3
{
    final BindPhoneRequest owner;

    RequestErrorAdapter(BindPhoneRequest request)
    {
        this.owner = request;
    }

    @Override
    public void onException(int requestId, int status, Exception error)
    {
        if ((requestId == this.owner.requestId) && (0 != status))
        {
            this.owner.notifyResult(this.owner.response,
                    -2, null);
        }
    }
}
