/*
 * Handles the reply to startOAuth issued by OAuthWebViewClient. On success the returned StatusItem
 * is added to the owner's bound accounts through addBinded. On failure the frame leaves through
 * FrameFacade.showPreview and an error dialog is shown.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.SessionBase;
import com.nd.commplatform.entry.StatusItem;

final class OAuthResultCallback extends SessionBase {
    final OAuthWebViewClient owner;

    OAuthResultCallback(OAuthWebViewClient global) {
        super();
        owner = global;
    }

    public void onResult(int errorCode, StatusItem item) {
        owner.owner.updateLoadingDepth(false);
        if (errorCode == 0) {
            owner.owner.addBinded(item);
        } else {
            FrameFacade.showPreview((MessageData) null);
            ErrorDialog.show(this, owner.owner.getContext(), errorCode);
        }
    }

    @Override
    public void dispatch(int errorCode, Object data) {
        onResult(errorCode, (StatusItem) data);
    }
}
