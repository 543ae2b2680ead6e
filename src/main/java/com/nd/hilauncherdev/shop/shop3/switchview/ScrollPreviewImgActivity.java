/*
 * Full-screen pager of large preview images. onCreate builds one ImageView per URL from the
 * intent, tags it with its formatted URL so ImageLoadCallback can find it later, shows a cached
 * image or a placeholder, and wires the page indicator to the gallery. The jump to the starting
 * page waits for the first window focus, and onDestroy detaches drawables and empties the gallery.
 */
package com.nd.hilauncherdev.shop.shop3.switchview;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.nd.hilauncherdev.shop.shop3.ImageLoader2;
import com.nd.hilauncherdev.shop.shop3.ImageUrls;

import java.util.ArrayList;
import com.nd.android.pandahome.hd.R;
import android.view.Window;
import android.view.WindowManager;

/**
 * 滚动预览大图列表
 */
public class ScrollPreviewImgActivity extends Activity implements CloseListener {

	MyViewGroup gallery;

	private PageControlView pageIndicator;

	private ImageLoader2 imageLoader = new ImageLoader2();

	private int currentPosition = 0;

	private boolean initialized = false;

	@Override
	public void close() {
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature has to be requested before setContentView, because Android rejects the
		// request afterwards.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.setContentView(R.layout.theme_shop_v2_theme_detail_scrollpreview);
		gallery = (MyViewGroup) findViewById(R.id.myViewGroup);
		currentPosition = getIntent().getIntExtra("curImagePostion", 0);
		ArrayList<String> imageUrls = getIntent().getStringArrayListExtra("imageUrlList");
		for (int i = 0; i < imageUrls.size(); i++) {
			ImageView imageView = new ImageView(this);
			String imageUrl = ImageUrls.formatUrl(imageUrls.get(i));
			// ImageLoadCallback looks the view up by this tag with findViewWithTag, so it must be
			// the same formatted URL that is passed to loadDrawable.
			imageView.setTag(imageUrl);
			gallery.addView(imageView);
			Drawable drawable = imageLoader.loadDrawable(imageUrl, new ImageLoadCallback(this));
			gallery.setCloseListener(this);
			// A null result means the image is not available yet. The placeholder stays until the
			// callback replaces it, and the flag stays "false" if that never happens.
			if (drawable == null) {
				imageView.setImageResource(R.drawable.theme_shop_v2_theme_no_find_small);
				imageView.setTag(R.id.large_image_load_success, "false");
			} else {
				imageView.setImageDrawable(drawable);
				imageView.setTag(R.id.large_image_load_success, "true");
			}
		}
		pageIndicator = (PageControlView) findViewById(R.id.pageControl);
		pageIndicator.setPageCount(gallery.getChildCount());
		pageIndicator.updateDots(currentPosition);
		gallery.setPageChangeListener(pageIndicator);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (gallery != null) {
			for (int i = 0; i < gallery.getChildCount(); i++) {
				View view = gallery.getChildAt(i);
				if (view != null && view instanceof ImageView) {
					// 加快圖片快取释放
					Drawable drawable = ((ImageView) view).getDrawable();
					if (drawable != null)
						drawable.setCallback(null);
				}
			}
			gallery.removeAllViews();
			System.gc();
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (hasFocus && !initialized) {
			// The flag makes the initial scroll happen only on the first focus gain, not each time
			// the window regains focus.
			initialized = true;
			gallery.scrollToPage(currentPosition);
		}

	}
}
