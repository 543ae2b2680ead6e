/*
 * Checks the typed comment and builds a CommentItem with author, theme resource id, text and
 * rating. It passes the item to the detail activity's submitComment, then shows a success toast
 * and hides the comment panel.
 */
package com.nd.hilauncherdev.shop.shop3;

import com.nd.android.pandahome.hd.R;

import android.view.View;
import android.widget.Toast;

import com.nd.hilauncherdev.shop.ShopUtils;
import com.nd.hilauncherdev.shop.ndcomplatform.PlatformHelper;
import com.nd.hilauncherdev.shop.shop3.theme.CommentItem;
import com.nd.hilauncherdev.shop.shop3.data.ThemeDataCache;
import com.nd.hilauncherdev.shop.shop3.data.ThemeDataResult;

/**
 * 提交评论事件
 * */
class ThemeDetailCommentSubmitListener implements View.OnClickListener {
	final ThemeShopV2ThemeDetailActivity activity;
	
	/**
	 * 得到对应的评论界面
	 * */
	ThemeDetailCommentSubmitListener(ThemeShopV2ThemeDetailActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		//评论的评分值
		float ratingBarNum = activity.ratingInput.getRating();
		String comment = activity.commentInput.getText().toString().trim();
		// Blank input, or text equal to the write_comment string, is rejected with a toast, and
		// nothing is submitted.
		if ((comment == null) || (comment.trim().equals(""))
				|| (comment.trim().equals(ShopUtils.getString(R.string.write_comment)))) {
			Toast.makeText(activity.context, R.string.write_a_comment,
					Toast.LENGTH_LONG).show();
			return;
		}

		CommentItem commentItem = new CommentItem();
		// When the user is logged in to the platform, author info comes from there. Otherwise it
		// comes from the cached result's account, and stays unset if no result is cached.
		if (ShopUtils.isPlatformLogin())
			PlatformHelper.deliverUserInfo(activity.context, commentItem);
		else {
			ThemeDataResult result = ThemeDataCache.getInstance().getResult();
			if (result != null)
				commentItem.setAccount(result.getAccount());
		}
		commentItem.setResourceId(activity.themeInfo.getResourceId());
		commentItem.setContent(comment);
		// The rating is stored as float text, so 3.5 stars gives "3.5".
		commentItem.setRating(String.valueOf(ratingBarNum));
		//提交评论动作
		activity.submitComment(commentItem);
		Toast.makeText(activity.context, R.string.commit_successful,
				Toast.LENGTH_LONG).show();
		activity.commentPanel.setVisibility(View.GONE);
	}
}
