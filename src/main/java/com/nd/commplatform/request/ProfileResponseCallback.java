/*
 * Handles the reply of a check made from VerifyPhoneContent. It always re-enables the next button
 * and lowers the loading depth. On 0 it raises the loading depth again, clears
 * PhoneBindManager.verifyEnabled and starts the phone unbind, which ProfileResultCallback
 * finishes. Any other code shows the error dialog.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.SessionBase;

final class ProfileResponseCallback extends SessionBase
{
    ProfileResponseCallback(VerifyPhoneContent verifyPhoneContent)
    {
        super();
        content = verifyPhoneContent;
    }

    @Override
    public void dispatch(int result, Object data)
    {
        content.nextButton.setEnabled(true);
        content.updateLoadingDepth(false);
        switch(result)
        {
        case 0:
            content.updateLoadingDepth(true);
            PhoneBindManager.verifyEnabled = false;
            PhoneBindManager.unbindPhone(content.getContext(), new ProfileResultCallback(this));
            break;

        default:
            ErrorDialog.show(this, content.getContext(), result);
            break;
        }
    }

    final VerifyPhoneContent content;
}
