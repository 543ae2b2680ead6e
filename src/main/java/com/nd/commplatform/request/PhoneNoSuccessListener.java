/*
 * Completion hook that forwards to PhoneNoRequest.onResponse only when the id matches; it never
 * examines the status argument.
 */
package com.nd.commplatform.request;

/**
 * 此类描述的是: 手机号码请求的完成回调
 */
class PhoneNoSuccessListener implements ResponseListener3
{
    final PhoneNoRequest request;

    PhoneNoSuccessListener(PhoneNoRequest data)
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
