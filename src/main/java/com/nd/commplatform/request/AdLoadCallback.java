package com.nd.commplatform.request;

import com.nd.commplatform.SessionBase;
import com.nd.commplatform.entry.LoginUrlInfo;

final class AdLoadCallback extends SessionBase {
    final BindWebContent owner;

    AdLoadCallback(BindWebContent content) {
        super();
        owner = content;
    }

    /**
     * bindInfo is stored before the URL is built. OAuthWebViewClient reads its redirect URL on
     * every page start.
     */
    public void onAdLoaded(int i, LoginUrlInfo adInfo) {
        owner.updateLoadingDepth(false);
        if (i == 0) {
            owner.bindInfo = adInfo;
            // The URL combines the platform id with the SDK web URL for that same id.
            String url = owner.bindInfo.buildUrl(owner.currentPlatform.getCode(),
                    SdkCore.getInstance().getWebUrl(owner.getContext(), owner.currentPlatform.getCode()));
            owner.webView.loadUrl(url);
        } else {
            ErrorDialog.show(this, owner.getContext(), i);
        }
    }

    @Override
    public void dispatch(int i, Object o) {
        onAdLoaded(i, (LoginUrlInfo) o);
    }
}
