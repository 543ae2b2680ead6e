/*
 * Completion hook that calls VerifyCodeRequest.onResponse only when the id matches; the status
 * value is never checked.
 */
package com.nd.commplatform.request;

/**
 * 此类描述的是: 验证码请求的完成回调
 */
class VerifyCodeSuccessListener implements ResponseListener3
{
    final VerifyCodeRequest request;

    VerifyCodeSuccessListener(VerifyCodeRequest data)
    {
        this.request = data;
    }

    @Override
    public void onResponse(int requestId, int status)
    {
        if (requestId == this.request.requestId)
        {
            this.request.onResponse(requestId);
        }
    }
}
