/*
 * Error hook for PhoneNoRequest that reacts only to its own request id with a nonzero status,
 * reporting -2 with whatever response was last parsed.
 */
package com.nd.commplatform.request;

/**
 * 此类描述的是: 手机号码请求的状态回调，状态非0时以-2结束请求
 */
class PhoneNoStatusListener implements ErrorListener3
{
    final PhoneNoRequest request;

    PhoneNoStatusListener(PhoneNoRequest data)
    {
        this.request = data;
    }

    @Override
    public void onError(int requestId, int status)
    {
        if ((0 != status) && (requestId == this.request.requestId))
        {
            this.request.notifyResult(this.request.response,
                    -2, null);
        }
    }
}
