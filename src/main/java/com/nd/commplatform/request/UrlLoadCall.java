/*
 * On code 0 with a LoginUrlInfo, it builds the address from the owner's platform code and
 * SdkCore's web URL for that code and loads it in the owner's web view; anything else shows the
 * error. The loading depth always drops first.
 */
package com.nd.commplatform.request;

import com.nd.commplatform.SessionBase;
import com.nd.commplatform.entry.LoginUrlInfo;

/**
 * Opens the platform's login page in the web view once its address is known.
 */
class UrlLoadCall extends SessionBase {

	final WebPageContent owner;

	UrlLoadCall(WebPageContent owner) {
		this.owner = owner;
	}

	@Override
	public void dispatch(int code, Object data) {
		owner.updateLoadingDepth(false);
		if (code == 0 && data instanceof LoginUrlInfo) {
			String platformCode = owner.platform.getCode();
			owner.webView.loadUrl(((LoginUrlInfo) data).buildUrl(platformCode,
					SdkCore.getInstance().getWebUrl(owner.getContext(), platformCode)));
		} else {
			ErrorDialog.show(this, owner.getContext(), code);
		}
	}
}
