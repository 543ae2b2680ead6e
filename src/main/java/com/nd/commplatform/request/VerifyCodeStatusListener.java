/*
 * Error hook for VerifyCodeRequest that acts only on its own id with a nonzero status, reporting
 * -2 with whatever response was last parsed.
 */
package com.nd.commplatform.request;

/**
 * 此类描述的是: 验证码请求的状态回调，状态非0时以-2结束请求
 */
class VerifyCodeStatusListener implements ErrorListener3
{
    final VerifyCodeRequest request;

    VerifyCodeStatusListener(VerifyCodeRequest data)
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
