/*
 * Handles the reply to a login URL request for BindWebContent. On success it stores the returned
 * info, builds the page address from that info, the current platform code and SdkCore's web URL,
 * and loads it in the web view. Any other code shows an error dialog.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.SessionBase;
import com.nd.commplatform.entry.LoginUrlInfo;

final class AdLoadCallback extends SessionBase {
    final BindWebContent owner;

    AdLoadCallback(BindWebContent content) {
        super();
        owner = content;
    }

    public void onAdLoaded(int code, LoginUrlInfo adInfo) {
        // Called with false before either branch, so it runs for success and failure alike.
        owner.updateLoadingDepth(false);
        if (code == 0) {
            owner.bindInfo = adInfo;
            String url = owner.bindInfo.buildUrl(owner.currentPlatform.getCode(),
                    SdkCore.getInstance().getWebUrl(owner.getContext(), owner.currentPlatform.getCode()));
            owner.webView.loadUrl(url);
        } else {
            ErrorDialog.show(this, owner.getContext(), code);
        }
    }

    /**
     * Generic entry point; the payload is cast to LoginUrlInfo, so a payload of another type
     * throws ClassCastException.
     */
    @Override
    public void dispatch(int code, Object data) {
        onAdLoaded(code, (LoginUrlInfo) data);
    }
}
