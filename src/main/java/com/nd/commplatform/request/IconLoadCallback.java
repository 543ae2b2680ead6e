/*
 * Receives an icon load result and sets the bitmap on the ImageView given at construction. A
 * nonzero code, a null icon or a null bitmap leaves the view unchanged.
 */
package com.nd.commplatform.request;

import android.widget.ImageView;

import com.nd.commplatform.SessionBase;
import com.nd.commplatform.entry.NdIcon;
import com.nd.commplatform.entry.PlatformInfo;

class IconLoadCallback extends SessionBase {
	final AccountListContent panel;

	public IconLoadCallback(AccountListContent panel, ImageView iconView, PlatformInfo platformItem) {
		this.panel = panel;
		this.iconView = iconView;
		this.platformItem = platformItem;
	}

	public void onIconLoaded(int code, NdIcon result) {					
		if (code == 0 && result != null && result.getBitmap() != null) {
			iconView.setImageBitmap(result.getBitmap());
		}
	}
	
	@Override
	public void dispatch(int code, Object result){
		onIconLoaded(code, (NdIcon)result);
	}
				
	private ImageView iconView;
	private PlatformInfo platformItem;
	
}
