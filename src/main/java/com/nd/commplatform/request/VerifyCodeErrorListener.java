/*
 * Exception hook for VerifyCodeRequest. It ignores other request ids; for its own id with a
 * nonzero status, it reports -2 with the last parsed response, which is null before any reply is
 * parsed.
 */
package com.nd.commplatform.request;

/**
 * 此类描述的是: 验证码请求的异常回调，状态非0时以-2结束请求
 */
class VerifyCodeErrorListener implements ExceptionListener3
{
    final VerifyCodeRequest request;

    VerifyCodeErrorListener(VerifyCodeRequest data)
    {
        this.request = data;
    }

    @Override
    public void onException(int requestId, int status, Exception error)
    {
        if ((requestId == this.request.requestId) && (0 != status))
        {
            this.request.notifyResult(this.request.response,
                    -2, null);
        }
    }
}
