/*
 * Dispatches clicks from the theme detail screen's controls by view id, reading and changing
 * fields of the shared ThemeShopV2ThemeDetailActivity. The favorite id toggles the comment panel
 * and relabels the send button with the comment count. The author text opens a list of that
 * author's themes. The action button either applies an installed theme or starts a download, and
 * the share ids hand off to the activity's share methods. No click does anything until the
 * activity has a themeInfo.
 */
package com.nd.hilauncherdev.shop.shop3;

import com.nd.android.pandahome.hd.R;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.shop.ShopUtils;
import com.nd.hilauncherdev.shop.shop3.down.ThemeDownloadManager;
import com.nd.hilauncherdev.shop.shop3.db.DownTask;
import com.nd.hilauncherdev.shop.shop3.db.DownTaskStore;
import com.nd.hilauncherdev.myshop.theme.model.ThemeListType;
import com.nd.hilauncherdev.shop.util.FastClickChecker;

class ActionClickListener implements View.OnClickListener {

	final ThemeShopV2ThemeDetailActivity activity;

	ActionClickListener(final ThemeShopV2ThemeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Every branch reads themeInfo, so clicks that arrive before a theme is bound are dropped.
		if (activity.themeInfo == null) {
			return;
		}

		switch (view.getId()) {
		case R.id.favorite:
			if (activity.commentPanel.isShown()) {
				activity.commentPanel.setVisibility(View.GONE);
			} else {
				activity.commentPanel.setVisibility(View.VISIBLE);
			}
			// A null count leaves the plain label; a count of "12" gives the label followed by
			// "(12)".
			final String countText = activity.themeInfo.getCommentCount();
			if (countText != null) {
				activity.sendButton.setText(activity.getString(R.string.shop_comment)
						+ "(" + countText + ")");
			} else {
				activity.sendButton.setText(activity.getString(R.string.shop_comment));
			}
			break;
		case R.id.authorText:
			final String author = activity.themeInfo.getAuthor();
			// A null, empty or whitespace-only author shows a toast instead of opening an empty
			// author list.
			if (author == null || author.trim().equals("")) {
				Toast.makeText(activity.context, ShopUtils.getResString(R.string.tip_author_info_none),
						Toast.LENGTH_LONG).show();
				return;
			}

			final Intent intent = new Intent(activity, ThemeShopV2ThemeByAuthorActivity.class);
			intent.putExtra("type", ThemeListType.AUTHORTHEME.getValue());
			intent.putExtra("author_name", activity.themeInfo.getAuthor());
			activity.startActivity(intent);
			break;
		case R.id.theme_action_button:
			// InstallStateReceiver sets serverThemeId when an install finishes, so a non-null
			// value means the theme is applied from the stored download task's file path. If no
			// task is found, ts is null and the resulting exception is only printed.
			if (activity.serverThemeId != null) {
				try {
					final DownTask ts = DownTaskStore.getInstance(activity.context)
							.findByThemeId(activity.themeInfo.getId());
					ImageUrls.applyTheme(activity.context, ts.themeId, activity.themeInfo.getId(),
							activity.themeInfo.getName(), ts.filePath);
				} catch (Exception ex) {
					ex.printStackTrace();
				}

				StatisticsReporter.reportWithLabel(activity.context, 4010234, "");
			} else if (!FastClickChecker.isFastClick()) {
				final ThemeDownloadManager downloadManager = new ThemeDownloadManager();
				if (activity.themeType != null) {
					downloadManager.setPlaceId(activity.themeType.getId());
				}
				downloadManager.startDownload(activity.context, activity.themeInfo);

				// Both recognised captions report the same statistics id; any other caption
				// reports nothing.
				final String caption = activity.actionButton.getText().toString();
				if (caption != null) {
					if (caption.equals(activity.getString(R.string.shop_theme_action_download))) {
						StatisticsReporter.reportWithLabel(activity.context, 4010234, "");
					} else if (caption.equals(activity.getString(R.string.shop_theme_action_apply))) {
						StatisticsReporter.reportWithLabel(activity.context, 4010234, "");
					}
				}
			}
			break;
		case R.id.more:
			activity.shareByEmail();
			StatisticsReporter.report(activity.context, 4010236);
			break;
		case R.id.layout_weixin:
			activity.shareByWeixin();
			break;
		default:
			break;
		}
	}
}
