/*
 * Handles a tap on a recommended theme by reading the ThemeItem tag that RecommendAdapter set on
 * the item view. It then opens a BlockingProgressDialog with a RelatedItemConfirmListener for that
 * item, which loads and shows the theme.
 */
package com.nd.hilauncherdev.shop.shop3;

import com.nd.android.pandahome.hd.R;

import android.view.View;
import android.widget.AdapterView;

import com.nd.hilauncherdev.framework.view.BlockingProgressDialog;
import com.nd.hilauncherdev.shop.ShopUtils;
import com.nd.hilauncherdev.shop.shop3.model.ThemeItem;

class RelatedItemClickListener implements AdapterView.OnItemClickListener {

	final ThemeShopV2ThemeDetailActivity activity;

	RelatedItemClickListener(final ThemeShopV2ThemeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		final ThemeItem item = (ThemeItem) view.getTag();
		// A view with no tag opens no dialog.
		if (item != null) {
			new BlockingProgressDialog(
					activity.context,
					ShopUtils.getResString(R.string.shop_loading),
					new RelatedItemConfirmListener(this, item)
			);
		}
	}
}
