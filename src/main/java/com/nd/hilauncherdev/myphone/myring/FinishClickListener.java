/*
 * Closes the ring activity on click, but only when needsRefresh and localScanDone are both true;
 * otherwise the click does nothing.
 */
package com.nd.hilauncherdev.myphone.myring;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	final NdRingActivity activity;

	FinishClickListener(NdRingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (this.activity.needsRefresh && this.activity.localScanDone) {
			this.activity.finish();
		}

	}
}
