/*
 * Binds the activity's dataList to list rows that show an icon, title, counts, summary, stars and
 * a download button. Rows reuse an AppViewHolder kept in the view tag, so child lookups run only
 * when a row is inflated. A missing icon shows a default image and is fetched only while
 * activity.loaded is false. The shared callback then posts a refresh that rebinds the rows. The
 * adapter is also the click listener for every download button.
 */
package com.nd.hilauncherdev.appmarket;

import com.nd.android.pandahome.hd.R;

import android.graphics.Bitmap;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.webconnect.downloadmanage.model.EventCallback;

/**
 * 单个的应用列表项适配器，显示：应用名称、图标、下载次数、备注信息、下载状态按钮和星级
 */
class AppListAdapter extends BaseAdapter implements OnClickListener {
	final AppMarketSubjectDetailActivity activity;

	public AppListAdapter(AppMarketSubjectDetailActivity activity) {
		this.activity = activity;
	}

	/**
	 * Read from resources on first use, then reused for every row.
	 */
	private String countFormat;
	private EventCallback downloadCallback = new AdapterDownloadCallback(this);

	/**
	 * Lights the first star views and greys the rest, clamping the rating to the view count: 7
	 * with five views lights all five, 3 lights three, and zero or less lights none.
	 */
	private void updateStars(View[] stars, int star) {
		if(star > stars.length)
			star = stars.length;
		for (int i = 0; i < stars.length; i++) {
			ImageView image = (ImageView)stars[i];
			if (i < star) {
				image.setImageResource(R.drawable.app_market_subject_item_star);
			} else {
				image.setImageResource(R.drawable.app_market_subject_item_star_grey);
			}
		}
	}

	@Override
	public int getCount() {
		return activity.dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return ((AppMarketItem) activity.dataList.get(position)).getId();
	}

	@Override
	public View getView(int position, View reusedView, ViewGroup parent) {
		final AppMarketItem app = (AppMarketItem) activity.dataList.get(position);
		activity.openApp(app);
		AppViewHolder avHolder;
		// Child views are looked up once, when a row is first inflated, and cached in the tag.
		if (reusedView == null) {
			avHolder = new AppViewHolder(this);
			reusedView = activity.getLayoutInflater().inflate(
					R.layout.app_market_list_item, null);
			avHolder.icon = (ImageView) reusedView.findViewById(R.id.app_market_subject_item_icon_imageview);
			avHolder.title = (TextView) reusedView.findViewById(R.id.app_market_subject_item_app_title_textview);
			avHolder.starsContainer = reusedView.findViewById(R.id.app_stars_container);
			avHolder.downloadCount = (TextView) reusedView.findViewById(R.id.app_market_subject_item_app_download_count);
			avHolder.summary = (TextView) reusedView.findViewById(R.id.app_market_subject_item_app_summary_textview);
			avHolder.downloadButton = (AppMarketDownloadingButton) reusedView.findViewById(R.id.app_market_subject_button_downloading);
			avHolder.stars = new View[] {
					avHolder.starsContainer.findViewById(R.id.app_star1), 
					avHolder.starsContainer.findViewById(R.id.app_star2), 
					avHolder.starsContainer.findViewById(R.id.app_star3),
					avHolder.starsContainer.findViewById(R.id.app_star4),
					avHolder.starsContainer.findViewById(R.id.app_star5) 
				};
			reusedView.setTag(avHolder);
		} else {
			avHolder = (AppViewHolder) reusedView.getTag();
		}
		Bitmap appIcon = AppMarketUtils.getCachedIcon(app.getPackageName());
		// A recycled bitmap cannot be drawn, so it is handled like a missing icon.
		if (appIcon == null || appIcon.isRecycled()) {
			avHolder.icon.setImageResource(R.drawable.app_market_default);
			if (!activity.loaded) {
				AppMarketUtils.loadIcon(app.getPackageName(), app.getLocalIconPath(), app.getIconUrl(), downloadCallback);
			}
		} else {
			avHolder.icon.setImageBitmap(appIcon);
		}
		
		avHolder.title.setText(app.getTitle());
		if(countFormat == null)
			countFormat = activity.context.getString(
					R.string.appmarket_subject_view_download_count);
		String countStr = String.format(countFormat, app.getSummary());
		
		avHolder.downloadCount.setText(countStr);
		updateStars(avHolder.stars, app.getStarLevel()); 
		String sumamryFormat = activity.context.getString(R.string.app_market_subject_item_summary_format);
		// Three arguments: download count text, size text and an empty third slot.
		String summaryStr = 
			String.format(sumamryFormat, 
				app.getDownloadCountText(), 
				app.getSizeText(),
				"");
		avHolder.summary.setText(summaryStr);
		// The item rides on the button, and the adapter is the listener for every row.
		avHolder.downloadButton.setTag(app);
		avHolder.downloadButton.setOnClickListener(this);
		return reusedView;
	}

	@Override
	public void onClick(View v) {
		if (v instanceof AppMarketDownloadingButton) {
			((AppMarketDownloadingButton) v).handleAction();
			// Only download buttons are handled; after the action, backView is redrawn.
			activity.backView.invalidate();
		}
	}
}
