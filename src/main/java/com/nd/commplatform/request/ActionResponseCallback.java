/*
 * Handles the result of an action started from PhoneRegisterContent. It first re-enables the
 * verify button and lowers the loading depth, then on 0 sends a change-password request with the
 * saved input text, on -25004 shows a dedicated error message, and on any other code shows the
 * generic error dialog.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.SessionBase;

final class ActionResponseCallback extends SessionBase
{
    ActionResponseCallback(PhoneRegisterContent phoneRegisterContent, String text)
    {
        super();
        content = phoneRegisterContent;
        inputText = text;
    }

    @Override
    public void dispatch(int result, Object data)
    {
        content.verifyButton.setEnabled(true);
        content.updateLoadingDepth(false);
        switch(result)
        {
        case -25004:
            ErrorDialog.show(content.getContext(), StringIds.error25004Message);
            break;

        case 0:
            ChangePasswordContent.sendChangePasswordRequest(inputText);
            break;

        default:
            ErrorDialog.show(this, content.getContext(), result);
            break;
        }
    }

    final PhoneRegisterContent content;
    final String inputText;
}
