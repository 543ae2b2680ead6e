/*
 * Click handler that forwards each tap to VerifyPhoneContent.submitPhoneVerify.
 */
package com.nd.commplatform.request;

import android.view.View;

final class SubmitClickListener2 implements android.view.View.OnClickListener
{
    SubmitClickListener2(VerifyPhoneContent verifyPhoneContent)
    {
        super();
        content = verifyPhoneContent;
    }

    @Override
    public void onClick(View v)
    {
        content.submitPhoneVerify();
    }

    final VerifyPhoneContent content;
}
