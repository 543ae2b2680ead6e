/*
 * Forwards a click to FeedbackContent.dispatchBind together with the PlatformInfo this listener
 * was built with, so each view carries its own entry.
 */
package com.nd.commplatform.request;

import android.view.View;

import com.nd.commplatform.entry.PlatformInfo;

final class AttachmentClickListener
	implements android.view.View.OnClickListener
{
	final FeedbackContent owner;
	final PlatformInfo entry;

	AttachmentClickListener(FeedbackContent composeView, PlatformInfo info)
	{
		owner = composeView;
		entry = info;
	}

	public void onClick(View view)
	{
		FeedbackContent.dispatchBind(owner, entry);
	}
}
