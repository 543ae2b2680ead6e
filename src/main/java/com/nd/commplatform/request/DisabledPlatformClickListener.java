/*
 * Keeps the page and platform given at construction and, on any click, passes both to the static
 * FeedbackContent.dispatchBind; the clicked view isn't looked at.
 */
package com.nd.commplatform.request;

import android.view.View;

import com.nd.commplatform.entry.PlatformInfo;

/**
 * A platform whose binding is off opens its binding page again.
 */
class DisabledPlatformClickListener implements View.OnClickListener {

	final FeedbackContent owner;

	final PlatformInfo platform;

	DisabledPlatformClickListener(FeedbackContent owner, PlatformInfo platform) {
		this.owner = owner;
		this.platform = platform;
	}

	@Override
	public void onClick(View v) {
		FeedbackContent.dispatchBind(owner, platform);
	}
}
