/*
 * Supplies the recommended-theme gallery with ThemeItem entries that callers add or clear. getView
 * inflates a recommend item when no view is recycled and shows the item's thumbnail from
 * ImageLoader2. It tags each view with its ThemeItem for RelatedItemClickListener.
 */
package com.nd.hilauncherdev.shop.shop3;

import com.nd.android.pandahome.hd.R;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.nd.hilauncherdev.shop.shop3.model.ThemeItem;

import java.util.ArrayList;
import java.util.List;

class RecommendAdapter extends BaseAdapter {

	private ImageLoader2 imageLoader;
	private List items = new ArrayList();
	Gallery gallery;

	final ThemeShopV2ThemeDetailActivity activity;

	public RecommendAdapter(final ThemeShopV2ThemeDetailActivity activity, final Gallery gallery) {
		this.activity = activity;
		this.gallery = gallery;
		imageLoader = new ImageLoader2();
	}

	public void clear() {
		items.clear();
	}

	public void addItem(final ThemeItem item) {
		items.add(item);
	}

	public void addItems(final List more) {
		items.addAll(more);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = activity.inflater.inflate(R.layout.shop_v2_recommend_item,
					null);
		}

		// The thumbnail view is looked up on every call because no holder is kept for recycled
		// views.
		final ImageView galleryImage = (ImageView) view.findViewById(R.id.image_thumb);
		final ThemeItem item = (ThemeItem) items.get(position);

		final String thumbnailUrl = item.getThumbnailUrl();
		galleryImage.setTag(thumbnailUrl);
		Drawable cachedImage = imageLoader.loadDrawable(thumbnailUrl,
				new RecommendImageCallback(this));
		// When loadDrawable returns null the default image is shown; RecommendImageCallback is
		// given this adapter.
		if (cachedImage == null) {
			galleryImage.setImageResource(R.drawable.theme_default_img);
		} else {
			galleryImage.setImageDrawable(cachedImage);
		}

		// RelatedItemClickListener reads this tag to know which theme was tapped.
		view.setTag(item);
		return view;
	}
}
