/*
 * Completes a feedback upload started by SubmitClickListener3. It lowers the loading count. On
 * success it resets the photo panel when a photo was attached and calls submit on the view; on
 * failure it shows an error dialog. The submit button passed in is re-enabled in both cases.
 */
package com.nd.commplatform.request;

import android.view.View;

import com.nd.commplatform.SessionBase;

final class SubmitCallback extends SessionBase
{
	final SubmitClickListener3 parent;
	final View view;
	SubmitCallback(SubmitClickListener3 onclicklistener, View view)
	{
		parent = onclicklistener;
		this.view = view;
	}

	@Override
	public void dispatch(int code, Object data)
	{
		parent.owner.updateLoadingDepth(false);
		if(code == 0)
		{
			if(parent.owner.photoData != null)
			{
				parent.owner.photoPanel.setBackgroundDrawable(null);
				parent.owner.photoView.setVisibility(View.GONE);
				parent.owner.addPhotoHint.setVisibility(View.VISIBLE);
				parent.owner.contentInput.setVisibility(View.VISIBLE);
			}
			parent.owner.submit();
		}
		else
		{
			ErrorDialog.show(this, parent.owner.getContext(), code);
		}
		view.setEnabled(true);
	}
}
