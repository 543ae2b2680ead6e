/*
 * Built per cover, this click listener opens the detail activity with that theme, the list type
 * and the theme's place in the ranking list.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

/**
 * 点排行榜中的封面打开主题详情, 带上榜单全部主题号以便翻看
 */
class RankingImageClickListener implements View.OnClickListener {

	final ThemeShopV2ForRankingView rankingView;

	private final String themeId;

	private final int listType;

	/**
	 * Sent as listViewThemeIDs, with position sent as curThemePostion; these are the same keys
	 * ThemeListItemClickListener uses.
	 */
	private final ArrayList themeIds;

	private final int position;

	RankingImageClickListener(ThemeShopV2ForRankingView rankingView, String themeId, int listType,
			ArrayList themeIds, int position) {
		this.rankingView = rankingView;
		this.themeId = themeId;
		this.listType = listType;
		this.themeIds = themeIds;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(rankingView.context, ThemeShopV2ThemeDetailActivity.class);
		intent.putExtra("themeid", themeId);
		intent.putExtra("type", listType);
		intent.putStringArrayListExtra("listViewThemeIDs", themeIds);
		intent.putExtra("curThemePostion", position);
		// Required for startActivity from a context that is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		rankingView.context.startActivity(intent);
	}
}
