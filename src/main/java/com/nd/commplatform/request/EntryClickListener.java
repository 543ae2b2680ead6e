/*
 * Forwards a click to FeedbackContent.dispatchBind with its PlatformInfo; its body is the same as
 * AttachmentClickListener's.
 */
package com.nd.commplatform.request;

import android.view.View;

import com.nd.commplatform.entry.PlatformInfo;

final class EntryClickListener
	implements android.view.View.OnClickListener
{
	final FeedbackContent owner;
	final PlatformInfo entry;

	EntryClickListener(FeedbackContent composeView, PlatformInfo info)
	{
		owner = composeView;
		entry = info;
	}

	public void onClick(View view)
	{
		FeedbackContent.dispatchBind(owner, entry);
	}
}
