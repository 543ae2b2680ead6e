/*
 * Clicking calls panel.initView when the panel's platform has no binding in bindedList, and
 * panel.submitRebind when one exists.
 */
package com.nd.commplatform.request;

import android.view.View;

class BindingToggleClickListener implements View.OnClickListener {
	final PlatformBindContent panel;
	
	BindingToggleClickListener(PlatformBindContent panel) {
		this.panel = panel;
	}
	
	@Override
	public void onClick(View v) {
		if ( panel.findBindedAccount(panel.platformInfo) == null ) {
			panel.initView();
        }
        else {
        	panel.submitRebind();
        }	
	}	
}
