/*
 * Feeds the preview gallery of the theme detail screen and sets up its page dots. reset puts it in
 * placeholder mode with an "init" entry, and bind replaces the entries with the theme's preview
 * urls and shows up to six dots. getView draws nothing new until the adapter is bound. Only
 * position 0 loads its image unless the activity's isDownloading flag is set. release drops the
 * gallery and clears the loader cache.
 */
package com.nd.hilauncherdev.shop.shop3;

import com.nd.android.pandahome.hd.R;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nd.hilauncherdev.shop.shop3.model.ProductInfo;

import java.util.ArrayList;
import java.util.List;

class PreviewGalleryAdapter extends BaseAdapter {

	private List items = new ArrayList();
	private ImageLoader2 imageLoader;
	private ProductInfo info;
	private boolean placeholder = true;
	Gallery gallery;

	final ThemeShopV2ThemeDetailActivity activity;

	public PreviewGalleryAdapter(final ThemeShopV2ThemeDetailActivity activity, Gallery gallery) {
		this.activity = activity;
		this.gallery = gallery;
		imageLoader = new ImageLoader2();
	}

	public void reset() {
		placeholder = true;
		// Each reset appends one more "init" entry without clearing, so getCount grows by one per
		// call until bind clears the list.
		items.add("init");
	}

	public void bind(final ProductInfo info) {
		placeholder = false;
		this.info = info;
		items.clear();
		items.addAll(this.info.getPreviewUrls());

		final LinearLayout pointer = (LinearLayout) activity.findViewById(R.id.ImgPoint);
		// The dot count is the number of previews capped at 6, so 9 urls give 6 dots and 3 urls
		// give 3.
		activity.itemWidth = getCount();
		if (activity.itemWidth > 6) {
			activity.itemWidth = 6;
		}

		if (activity.itemWidth > 0) {
			// On a rebind, every old dot is hidden first so a theme with fewer previews leaves no
			// stale dots, and the gallery returns to the first image.
			if (activity.galleryImages != null) {
				for (int i = 0; i < activity.galleryImages.length; i++) {
					if (activity.galleryImages[i] != null) {
						activity.galleryImages[i].setVisibility(View.INVISIBLE);
					}
				}

				gallery.setSelection(0);
			} else {
				activity.galleryImages = new ImageView[6];
			}

			// The dots are the first itemWidth children of the ImgPoint layout, each tagged with
			// its index.
			for (int i = 0; i < activity.itemWidth; i++) {
				activity.galleryImages[i] = (ImageView) pointer.getChildAt(i);
				activity.galleryImages[i].setVisibility(View.VISIBLE);
				activity.galleryImages[i].setEnabled(true);
				activity.galleryImages[i].setTag(Integer.valueOf(i));
			}

			// The disabled dot marks the selected page; GalleryPageSelectListener moves it on from
			// itemHeight.
			activity.itemHeight = 0;
			activity.galleryImages[activity.itemHeight].setEnabled(false);
		}
	}

	public void release() {
		gallery = null;
		items.clear();
		imageLoader.clearCache();
	}

	@Override
	public int getCount() {
		if (placeholder || info != null) {
			return items.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ImageHolder holder;
		if (view == null) {
			view = activity.inflater.inflate(R.layout.shop_v2_preview_item, null);
			holder = new ImageHolder(activity, view);

			final ViewGroup.LayoutParams previewParams = holder.image.getLayoutParams();
			previewParams.height = activity.availableHeight;
			previewParams.width = activity.previewHeight;
			holder.image.setLayoutParams(previewParams);

			view.setTag(holder);
		} else {
			holder = (ImageHolder) view.getTag();
		}

		// A freshly inflated placeholder view keeps its ImageHolder tag, which
		// PreviewItemClickListener ignores because it is not a ProductInfo.
		if (!placeholder && info == null) {
			return view;
		} else if (placeholder) {
			return view;
		}

		// A position past the end of the list passes an empty string to ImageUrls.toPreviewUrl.
		final String thumbnailUrl = ImageUrls.toPreviewUrl(position >= items.size() ? "" : (String) items.get(position));
		holder.image.setTag(thumbnailUrl);
		Drawable cachedImage;
		// Only the first image is loaded unless the flag is set
		if (position == 0 || activity.isDownloading) {
			cachedImage = imageLoader.loadDrawable(thumbnailUrl, new PreviewImageCallback(this));
		} else {
			cachedImage = null;
		}

		// A null drawable, including every position after 0 while isDownloading is false, shows
		// the default image.
		if (cachedImage == null) {
			holder.image.setImageResource(R.drawable.theme_default_img);
		} else {
			holder.image.setImageDrawable(cachedImage);
		}

		// The tag is replaced by the ProductInfo so that PreviewItemClickListener can read the
		// preview urls on a click.
		view.setTag(info);
		return view;
	}
}
