/*
 * Fixed item for the update screen's single page: its position is always 0, setPosition is ignored
 * and it is never selected.
 */
package com.nd.hilauncherdev.webconnect.versionupdate;

import com.nd.hilauncherdev.framework.view.commonsliding.model.SlidingItem;

class SoftUpdateSlidingCallback implements SlidingItem {
	
	final SoftUpdateActivity activity;
	
	SoftUpdateSlidingCallback(SoftUpdateActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getPosition() {
		return 0;
	}

	@Override
	public void setPosition(int position) {
		
	}

	@Override
	public boolean isSelected() {
		return false;
	}
}
