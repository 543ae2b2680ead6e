/*
 * Dialog button listener whose click does nothing; it keeps a FeedbackContent reference that its
 * code never reads.
 */
package com.nd.commplatform.request;

import android.content.DialogInterface;

final class CancelClickListener3
	implements android.content.DialogInterface.OnClickListener
{

	final FeedbackContent owner;

	CancelClickListener3(FeedbackContent composeView)
	{
		owner = composeView;
	}

	public void onClick(DialogInterface dialog, int which)
	{
	}
}
