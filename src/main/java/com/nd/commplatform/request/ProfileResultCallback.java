/*
 * Finishes a phone unbind for the content held by its ProfileResponseCallback. It lowers the
 * loading depth, resets the bind state, shows a success toast and returns to the preview with no
 * message data.
 */
package com.nd.commplatform.request;

import android.widget.Toast;

final class ProfileResultCallback implements UnbindResultListener
{

    ProfileResultCallback(ProfileResponseCallback profileResponseCallback)
    {
        super();
        callback = profileResponseCallback;
    }

    @Override
    public void onResult()
    {
        callback.content.updateLoadingDepth(false);
        PhoneBindManager.resetBind(callback.content.getContext());
        Toast.makeText(callback.content.getContext(), StringIds.unbindSuccessToast, Toast.LENGTH_LONG).show();
        FrameFacade.showPreview((MessageData) null);
    }

    final ProfileResponseCallback callback;
}
