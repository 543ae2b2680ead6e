/*
 * Handles the send-code reply for VerifyPhoneContent. It always re-enables the send button and
 * lowers the loading depth. On 0 it shows a toast and starts the countdown. Any other code shows
 * the error dialog.
 */
package com.nd.commplatform.request;

import android.widget.Toast;

import com.nd.commplatform.SessionBase;

final class RegisterResponseCallback extends SessionBase
{
    RegisterResponseCallback(VerifyPhoneContent verifyPhoneContent)
    {
        super();
        content = verifyPhoneContent;
    }

    @Override
    public void dispatch(int result, Object data)
    {
        content.sendCodeButton.setEnabled(true);
        content.updateLoadingDepth(false);
        switch(result)
        {
        case 0:
            Toast.makeText(content.getContext(), StringIds.codeSentToast, Toast.LENGTH_LONG).show();
            content.startCountdown();
            break;

        default:
            ErrorDialog.show(this, content.getContext(), result);
            break;
        }
    }

    final VerifyPhoneContent content;
}
