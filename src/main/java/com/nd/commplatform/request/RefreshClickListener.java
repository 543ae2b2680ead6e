/*
 * Click handler that opens frame content 1107 through FrameFacade on every click.
 */
package com.nd.commplatform.request;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
	final PayDialogHost owner;

	RefreshClickListener(PayDialogHost host) {
		this.owner = host;
	}

	@Override
	public void onClick(View view) {
		FrameFacade.openContent(1107, null);
	}
}
