/*
 * Loads the full ProductInfo for the chosen ThemeItem's id through the activity's loadThemeInfo.
 * It hands the result to uiHandler as message 1, the same code that DownloadConfirmListener and
 * ThemeInfoClickListener use to show a theme.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.view.View;

import com.nd.hilauncherdev.shop.shop3.model.ProductInfo;
import com.nd.hilauncherdev.shop.shop3.model.ThemeItem;

class RelatedItemConfirmListener implements View.OnClickListener {

	private final ThemeItem item;
	final RelatedItemClickListener listener;

	RelatedItemConfirmListener(final RelatedItemClickListener listener, final ThemeItem item) {
		this.listener = listener;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		final ProductInfo productInfo = listener.activity
				.loadThemeInfo(item.getId());
		listener.activity.uiHandler.obtainMessage(1, productInfo).sendToTarget();
	}
}
