/*
 * Dismiss listener that closes the owning tab's detail popup each time it is notified.
 */
package com.nd.hilauncherdev.launcher.navigation;

import com.nd.hilauncherdev.drawer.view.searchbox.DismissListener;

/**
 * Dismisses the owner's detail popup.
 *
 */
class DismissCallback implements DismissListener {

	final SearchWebTab owner;

	DismissCallback(SearchWebTab tab) {
    	this.owner = tab;
    }

	@Override
	public void onDismiss() {
		owner.detailPopup.dismiss();
	}
}
