/*
 * Completes the confirm request started by ConfirmClickListener2. It lowers the owning
 * FeedbackContent's loading count, then shows a success toast on code 0 or an error dialog for any
 * other code.
 */
package com.nd.commplatform.request;

import android.widget.Toast;

import com.nd.commplatform.SessionBase;

final class ConfirmCallback extends SessionBase
{
	final ConfirmClickListener2 owner;

	ConfirmCallback(ConfirmClickListener2 confirmclicklistener)
	{
		owner = confirmclicklistener;
	}

	@Override
	public void dispatch(int resultCode, Object date)
	{
		// Runs before the branch so the loading count drops on both success and failure.
		owner.owner.updateLoadingDepth(false);
		if(resultCode == 0)
		{
			Toast.makeText(owner.owner.getContext(), StringIds.confirmSuccess, Toast.LENGTH_LONG).show();
			return;
		}
		else
		{
			ErrorDialog.show(this, owner.owner.getContext(), resultCode);
			return;
		}
	}
}
