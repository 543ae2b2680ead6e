/*
 * Click handler that dismisses the active buy-info item if one exists, and otherwise destroys the
 * frame.
 */
package com.nd.commplatform.request;

import android.view.View;

class ConditionalClickListener implements View.OnClickListener {

	final PayDialogHost owner;

	ConditionalClickListener(PayDialogHost host) {
		this.owner = host;
	}

	@Override
	public void onClick(View v) {
		if (BuyInfoHolder.hasActive())
			BuyInfoHolder.dismissActive();
		else 
			FrameFacade.destroy();
	}
}
