/*
 * Routes clicks on the feedback view's photo controls by view id.
 */
package com.nd.commplatform.request;

import android.view.View;

class ToolbarClickListener
	implements android.view.View.OnClickListener
{
	final FeedbackContent owner;

	ToolbarClickListener(FeedbackContent composeView)
	{
		owner = composeView;
	}

	public void onClick(View view)
	{
		// A click on the photo panel first calls initView, then still goes through the id checks
		// below.
		if(view == owner.photoPanel)
		{
			owner.initView();
		}
		int i = view.getId();
		if(i == ViewIds.cameraButton)
		{
			// The camera and album actions are posted to run 50 ms later rather than inline.
			owner.postDelayed(new PrevPageRunnable(this), 50L);
			return;
		}
		if(i == ViewIds.albumButton)
		{
			owner.postDelayed(new NextPageRunnable(this), 50L);
			return;
		}
		if(i == ViewIds.deleteButton)
		{
			// Delete hides the panel and drops both the photo and its bytes, so a later submit
			// sends no photo.
			owner.photoPanel.setVisibility(View.GONE);
			owner.photo = null;
			owner.photoData = null;
			return;
		}
		else
		{
			return;
		}
	}
}
