/*
 * Feeds a Gallery with one ImageView per entry of a position-keyed SparseArray of preview paths.
 * New cells are sized from the screen width and the detail header height. Each bound path is
 * handed to ImageLoader with an ImageFadeCallback. The cell shows the drawable returned at once,
 * or a loading placeholder until the callback fades the image in.
 */
package com.nd.hilauncherdev.scene.shop;

import com.nd.android.pandahome.hd.R;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.nd.hilauncherdev.kitset.util.ScreenMetrics;
import com.nd.hilauncherdev.shop.shop3.ImageLoadCallback;
import com.nd.hilauncherdev.shop.shop3.ImageLoader;

/**
 * 场景预览查看适配器 Scene preview data adapter
 */
class PreviewGalleryAdapter extends BaseAdapter {

	/**
	 * SceneShopDetailActivity对象引用
	 */
	final SceneShopDetailActivity activity;

	/**
	 * 排序的预览图数组
	 */
	SparseArray<String> previewPaths;

	private ImageLoader imageLoader;

	public PreviewGalleryAdapter(SceneShopDetailActivity activity,
			SparseArray<String> previewPaths) {
		super();
		this.activity = activity;
		this.previewPaths = previewPaths;
		imageLoader = new ImageLoader();
	}

	/**
	 * 获取场景预览图path
	 * 
	 * @param position
	 * @return
	 */
	public String getPreviewPath(int position) {
		// SparseArray.get returns null for a position with no key, which getView and getItemId
		// then treat as an empty path.
		return previewPaths.get(position);
	}

	public int getCount() {
		// This is the number of keys, so positions match keys only when the keys run from 0 to
		// n-1, as the 0, 1, 2 keys from addLocalSceneData do.
		return previewPaths.size();
	}

	public Object getItem(int position) {
		return getPreviewPath(position);
	}

	public long getItemId(int position) {
		String path = previewPaths.get(position);
		// An empty path falls back to the position as id; otherwise equal paths share the same id.
		return TextUtils.isEmpty(path) ? position : path.hashCode();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (convertView == null) {
			view = new ImageView(activity);
			int statusBarHeight = activity
					.findViewById(R.id.scene_detail_header).getLayoutParams().height;
			int controlHeight = statusBarHeight + ScreenMetrics.dpToPx(activity, 120f);
			int screenWidth = ScreenMetrics
					.getScreenWidth(activity);
			// Example: a 1080 px wide screen, a 100 px header and 120 dp = 360 px at 3x density
			// give controlHeight 460, so size = max(620, 540) = 620 and width = 413.
			int size = Math.max(screenWidth - controlHeight,
					(int) (screenWidth * 0.5f));
			// width : height = 1 : 1.5
			int width = (int) (size / 1.5f);
			Gallery.LayoutParams layoutParams = new Gallery.LayoutParams(width, size);
			view.setLayoutParams(layoutParams);
		}
		String previewPath = previewPaths.get(position);
		// With an empty path, a recycled view keeps whatever image it showed before.
		if (!TextUtils.isEmpty(previewPath)) {
			ImageLoadCallback loadCallback = new ImageFadeCallback(this,
					(ImageView) view);
			Drawable drawable = imageLoader.loadImage(previewPath,
					loadCallback);
			if (drawable == null) {
				((ImageView) view)
						.setImageResource(R.drawable.scene_shop_loading);
			} else {
				((ImageView) view).setImageDrawable(drawable);
			}
		}
		return view;
	}
}
