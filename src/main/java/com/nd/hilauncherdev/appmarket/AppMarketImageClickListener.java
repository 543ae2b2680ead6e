/*
 * Slide listener that opens the large-image preview when a screenshot is tapped. It passes the
 * activity's detail item and the tapped index as intent extras.
 */
package com.nd.hilauncherdev.appmarket;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.framework.view.commonsliding.OnSlideListener;
import com.nd.hilauncherdev.framework.view.commonsliding.model.PageData;

/**
 * 点击应用截图事件
 */
class AppMarketImageClickListener implements OnSlideListener {
	final AppMarketAppDetailActivity activity;

	AppMarketImageClickListener(AppMarketAppDetailActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onItemScroll(View view, int index, int page,
                int start, PageData pageData) {
        Intent intent = new Intent(activity.context,
                AppMarketLargeImagePreviewActivity.class);
        intent.putExtra("extra_app_market_detail_item", activity.detail);
        // The index comes straight from the slide callback; page, start and pageData are not used.
        intent.putExtra("extra_app_market_position", index);
        activity.startActivity(intent);
	}
}
