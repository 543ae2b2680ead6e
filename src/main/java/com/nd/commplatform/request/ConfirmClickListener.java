/*
 * Click handler that forwards each tap to VerifyPhoneContent.submitCodeVerify on the content it
 * was built with.
 */
package com.nd.commplatform.request;

import android.view.View;

final class ConfirmClickListener implements android.view.View.OnClickListener {
    ConfirmClickListener(VerifyPhoneContent verifyPhoneContent)
    {
        super();
        content = verifyPhoneContent;
    }

    @Override
    public void onClick(View view)
    {
        content.submitCodeVerify();
    }

    final VerifyPhoneContent content;
}
