package com.nd.commplatform.request;

import android.view.View;

import com.nd.commplatform.SessionBase;

/**
 * Handles the submit result; on success with an image attached it clears the preview and restores
 * the edit panels.
 */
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
	public void dispatch(int i, Object obj)
	{
		parent.owner.showLoading(false);
		if(i == 0)
		{
			if(parent.owner.imageData != null)
			{
				parent.owner.imagePreview.setBackgroundDrawable(null);
				parent.owner.previewPanel.setVisibility(View.GONE);
				parent.owner.editPanel.setVisibility(View.VISIBLE);
				parent.owner.actionPanel.setVisibility(View.VISIBLE);
			}
			parent.owner.onSubmitted();
		}
		else
		{
			ErrorDialog.showError(this, parent.owner.getContext(), i);
		}
		// The button is re-enabled for both success and failure.
		view.setEnabled(true);
	}
}
