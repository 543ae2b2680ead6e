/*
 * Refills the related-themes gallery with the next batch of up to three ThemeItems from the
 * activity's commentList. activity.pageIndex serves as the cursor into that list.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.view.View;

import com.nd.hilauncherdev.shop.shop3.model.ThemeItem;

/**
 * 相关主题 换一批按钮
 * */
class ThemeDetailMoreCommentsListener implements View.OnClickListener {
	final ThemeShopV2ThemeDetailActivity activity;
	
	/**
	 * 相关主题 换一批按钮
	 * */
	ThemeDetailMoreCommentsListener(ThemeShopV2ThemeDetailActivity activity) {
		this.activity = activity;
	}

	/**
	 * 显示下一批相关主题，每批最多3个
	 * */
	public void onClick(View view) {
		RecommendAdapter recommendAdapter = (RecommendAdapter) this.activity.relatedGallery
				.getAdapter();
		recommendAdapter.clear();
		// Past the last batch, the next batch starts again from the first item.
		if (this.activity.pageIndex >= this.activity.commentList.size())
			this.activity.pageIndex = 0;
		for (int i = this.activity.pageIndex; (i < this.activity.commentList
				.size()) && (recommendAdapter.getCount() < 3); i++) {
			ThemeItem commentItem = (ThemeItem) this.activity.commentList
					.get(i);
			recommendAdapter.addItem(commentItem);
			// pageIndex moves forward once per added item, so it ends just past the last item
			// shown.
			this.activity.pageIndex = (1 + this.activity.pageIndex);
		}
		recommendAdapter.notifyDataSetChanged();
		this.activity.relatedGallery.setSelection(recommendAdapter.getCount() / 2);
		// A short batch resets the cursor. With 7 items, clicks show items 0-2, then 3-5, then
		// only item 6, which leaves pageIndex at 7; since 7 % 3 is 1, it goes back to 0.
		if (this.activity.pageIndex % 3 != 0)
			this.activity.pageIndex = 0;
	}
}
