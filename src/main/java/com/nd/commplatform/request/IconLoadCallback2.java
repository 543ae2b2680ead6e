/*
 * Puts the loaded icon's bitmap on the given ImageView when loading finishes with code 0; any
 * other code leaves the image unchanged. dispatch casts the payload to NdIcon.
 */
package com.nd.commplatform.request;

import android.widget.ImageView;

import com.nd.commplatform.SessionBase;
import com.nd.commplatform.entry.NdIcon;

final class IconLoadCallback2 extends SessionBase
{
	final FeedbackContent owner;
	final ImageView imageView;

	IconLoadCallback2(FeedbackContent composeView, ImageView imageview)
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
