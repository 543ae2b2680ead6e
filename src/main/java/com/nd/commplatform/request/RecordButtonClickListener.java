/*
 * The primary button opens content 1112 and the secondary opens 1107, the same codes
 * PayWebViewClient opens for QueryCreditRecord and QueryConsumeRecord.
 */
package com.nd.commplatform.request;

import android.view.View;

class RecordButtonClickListener implements View.OnClickListener {
	final ConfirmDialogContent panel;

	RecordButtonClickListener(ConfirmDialogContent panel) {
		this.panel = panel;
	}

	@Override
	public void onClick(View v){
		if (v == panel.primaryButton) {
			FrameFacade.openContent(1112, null);
		}
		else if (v == panel.secondaryButton) {
			FrameFacade.openContent(1107, null);
		}
		
	}
}
