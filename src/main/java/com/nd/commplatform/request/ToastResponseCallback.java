/*
 * Reports the result of a change-password request on ChangePasswordContent. dispatch casts the
 * data to String, so it must be a String or null.
 */
package com.nd.commplatform.request;

import android.widget.Toast;

import com.nd.commplatform.SessionBase;

final class ToastResponseCallback extends SessionBase
{
    ToastResponseCallback(ChangePasswordContent changePasswordContent)
    {
        super();
        content = changePasswordContent;
    }

    @Override
    public void dispatch(int result, Object data)
    {
        showResult(result, (String)data);
    }

    public void showResult(int res, String result)
    {
        // The button and loading state are restored before any message, whatever the result.
        content.submitButton.setEnabled(true);
        content.updateLoadingDepth(false);
        switch(res)
        {
        case 0:
            // On 0 the success toast is shown and the frame returns to the preview with no message
            // data.
            Toast.makeText(content.getContext(), StringIds.changePasswordSuccess, Toast.LENGTH_LONG).show();
            FrameFacade.showPreview((MessageData) null);
            break;

        default:
            // On failure a server-supplied message wins; only when there is none does the generic
            // dialog for the code appear.
            if(result != null)
                Toast.makeText(content.getContext(), result, Toast.LENGTH_LONG).show();
            else
                ErrorDialog.show(this, content.getContext(), res);
            break;
        }
    }

    final ChangePasswordContent content;
}
