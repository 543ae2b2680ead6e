/*
 * Click handler that ends the whole frame through FrameFacade.destroy, whatever view was clicked.
 */
package com.nd.commplatform.request;

import android.view.View;

final class ActionClickListener2 implements View.OnClickListener {
	final PayDialogHost host;

	ActionClickListener2(PayDialogHost host) {
		this.host = host;
	}

	@Override
	public void onClick(View view) {
		FrameFacade.destroy();
	}
}
