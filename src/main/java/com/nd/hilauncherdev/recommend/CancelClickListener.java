/*
 * Dismisses the dialog whatever button triggered it; RecommendManager uses it as the cancel action
 * of its install confirmation.
 */
package com.nd.hilauncherdev.recommend;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener{

	CancelClickListener(RecommendManager recommendManager) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
