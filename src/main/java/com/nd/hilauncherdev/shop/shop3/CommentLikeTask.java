/*
 * Meant to run on a worker thread: the network call runs wherever run() executes, and the result
 * is posted to the activity's uiHandler.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.view.View;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.shop.shop3.model.ThemeItem;
import com.nd.hilauncherdev.shop.shop3.theme.ThemeShopApi;

/**
 * 在后台为一个主题点赞, 完成后收起进度并提示结果
 */
class CommentLikeTask implements Runnable {

	final ThemeShopV2ThemeDetailActivity activity;

	private final ThemeItem item;

	CommentLikeTask(ThemeShopV2ThemeDetailActivity activity, ThemeItem item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public void run() {
		final boolean liked = ThemeShopApi.likeTheme(item.getId());
		// Views and toasts are touched only on the handler's thread. The waiting layout is hidden
		// whether or not the like succeeded.
		activity.uiHandler.post(new Runnable() {
			public void run() {
				activity.findViewById(R.id.wait_layout_comment).setVisibility(View.GONE);
				Toast.makeText(activity.context, liked ? R.string.commit_successful : R.string.shopwp3_network_error,
						Toast.LENGTH_SHORT).show();
			}
		});
	}
}
