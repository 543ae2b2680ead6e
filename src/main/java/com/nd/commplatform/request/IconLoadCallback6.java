package com.nd.commplatform.request;

import android.widget.ImageView;

import com.nd.commplatform.SessionBase;
import com.nd.commplatform.entry.NdIcon;
import com.nd.commplatform.entry.PlatformInfo;

class IconLoadCallback6 extends SessionBase {
	final AccountListFrame owner;

	IconLoadCallback6(AccountListFrame parent, ImageView view, PlatformInfo entry) {
		owner = parent;
		imageView = view;
		this.entry = entry;
	}

	public void onIconLoaded(int responseCode, NdIcon img) {
		// Only a success code that comes with a non-null bitmap changes the image; otherwise the
		// current image stays.
		if (responseCode == 0
				&& img != null && img.getBitmap() != null) {
			imageView.setImageBitmap(img.getBitmap());
		}
	}
	
	@Override
	public void dispatch(int message, Object result) {
	    onIconLoaded(message, (NdIcon) result);
	}
	
	private ImageView imageView;
	private PlatformInfo entry;
}
