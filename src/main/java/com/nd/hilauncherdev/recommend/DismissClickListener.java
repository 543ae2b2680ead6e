/*
 * Dialog button handler whose only action is to dismiss the dialog it belongs to.
 */
package com.nd.hilauncherdev.recommend;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

	DismissClickListener(RecommendAppManager owner) {
		this.owner = owner;
	}

	final RecommendAppManager owner;
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}	
}
