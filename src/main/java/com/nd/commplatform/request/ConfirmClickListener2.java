/*
 * Dialog button handler that raises the feedback view's loading count, registers a ConfirmCallback
 * and starts SdkCore.confirm. The callback lowers the count again when the result arrives.
 */
package com.nd.commplatform.request;

import android.content.DialogInterface;

final class ConfirmClickListener2
	implements android.content.DialogInterface.OnClickListener
{
	final FeedbackContent owner;

	ConfirmClickListener2(FeedbackContent composeView)
	{
		owner = composeView;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		owner.updateLoadingDepth(true);
		ConfirmCallback callback = new ConfirmCallback(this);
		owner.addDefaultCall(callback);
		SdkCore.getInstance().confirm(owner.getContext(), callback);
	}
}
