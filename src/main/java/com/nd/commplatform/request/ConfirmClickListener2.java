package com.nd.commplatform.request;

import android.content.DialogInterface;

final class ConfirmClickListener2
	implements android.content.DialogInterface.OnClickListener
{
	final ComposeView owner;

	ConfirmClickListener2(ComposeView composeView)
	{
		owner = composeView;
	}

	/**
	 * Shows loading and starts the confirm call; the callback is tracked by the view.
	 */
	public void onClick(DialogInterface dialoginterface, int i)
	{
		owner.showLoading(true);
		ConfirmCallback callback = new ConfirmCallback(this);
		owner.trackCallback(callback);
		SdkCore.getInstance().confirm(owner.getContext(), callback);
	}
}
