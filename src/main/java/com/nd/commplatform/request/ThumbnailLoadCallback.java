/*
 * Puts the loaded icon's bitmap on the target ImageView when the code is 0 and otherwise does
 * nothing; its body matches IconLoadCallback2's. dispatch casts the data to NdIcon.
 */
package com.nd.commplatform.request;

import android.widget.ImageView;

import com.nd.commplatform.SessionBase;
import com.nd.commplatform.entry.NdIcon;

final class ThumbnailLoadCallback extends SessionBase
{
	final FeedbackContent owner;
	final ImageView imageView;

	ThumbnailLoadCallback(FeedbackContent composeView, ImageView imageview)
	{
		owner = composeView;
		imageView = imageview;
	}

	public void onIconLoaded(int code, NdIcon icon)
	{
		if(code == 0)
		{
			imageView.setImageBitmap(icon.getBitmap());
			return;
		}
		else
		{
			return;
		}
	}

	@Override
	public void dispatch(int code, Object data)
	{
		onIconLoaded(code, (NdIcon) data);
	}
}
