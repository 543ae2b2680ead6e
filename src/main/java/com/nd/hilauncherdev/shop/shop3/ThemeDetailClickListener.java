/*
 * Opens the theme detail activity for one daily theme, passing its id, the daily list type, the
 * flat id list and this theme's index in it, so the detail screen receives the whole list with a
 * position.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.myshop.theme.model.ThemeListType;

import java.util.ArrayList;

class ThemeDetailClickListener implements View.OnClickListener {

	private final ArrayList themeIds;

	final ThemeShopV2ForDailyRecomment dailyView;

	private final String themeId;

	private final int position;

	ThemeDetailClickListener(
			ThemeShopV2ForDailyRecomment dailyView,
			String themeId,
			ArrayList themeIds,
			int position) {
		this.dailyView = dailyView;
		this.themeId = themeId;
		this.themeIds = themeIds;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent detailIntent = new Intent(dailyView.context,
				ThemeShopV2ThemeDetailActivity.class);
		detailIntent.putExtra("themeid", themeId);
		detailIntent.putExtra("type", ThemeListType.DAILYRECOMMENT.getValue());
		detailIntent.putStringArrayListExtra("listViewThemeIDs", themeIds);
		detailIntent.putExtra("curThemePostion", position);
		// NEW_TASK is needed when the context is not an Activity; CLEAR_TOP closes activities
		// stacked above an existing detail activity.
		detailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
				Intent.FLAG_ACTIVITY_CLEAR_TOP);
		dailyView.context.startActivity(detailIntent);
	}
}
