/*
 * Shows scene preview images full-screen in a ScenePreivewContainer, with an IndicatorView that
 * follows the selected page. The intent's scene_preview_type picks local (1) or shop (2) loading;
 * a missing type finishes at once. The scroll to the starting page waits for the first window
 * focus, because scrollToPage multiplies by the container width, which is only known after layout.
 * A tap closes the activity, and onDestroy detaches the drawables.
 */
package com.nd.hilauncherdev.scene.shop;

import com.nd.android.pandahome.hd.R;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import java.util.ArrayList;

import com.nd.hilauncherdev.shop.shop3.ImageLoader2;
import com.nd.hilauncherdev.shop.shop3.ImageUrls;

public class ScenePreviewActivity extends Activity implements TapCallback {

	ScenePreivewContainer previewContainer;
	private IndicatorView indicator;

	private int currentScreen = 0;
	
	// focus只能handle一次
	private boolean focusHandled = false;
	
	/**
	 * Local previews ignore any starting-screen extra, so currentScreen stays 0. Each image loads
	 * by path and scene id, with a placeholder shown until the callback updates the view.
	 */
	private void loadThemePreviews(Intent intent) {
		final String localSceneId = intent.getStringExtra("scene_theme_id");
    	final ArrayList<String> previewPaths = intent.getStringArrayListExtra("scene_preview_path");
    	
    	final ImageLoader imgLoader = new ImageLoader();
    	for (int i = 0; i < previewPaths.size(); i++) {
    		final ImageView preview = new ImageView(this);
    		final String previewPath = previewPaths.get(i);
			preview.setTag(previewPath);
			previewContainer.addView(preview);
			
    		Drawable drawable = imgLoader.loadAsyncWithPath(previewPath, localSceneId, new PreviewImageCallback(this, preview));
    		if (drawable == null) {
    			preview.setImageResource(R.drawable.sceneshop_preview_default);
    		} else {
    			preview.setImageDrawable(drawable);
    		}
		}
    
    	indicator.setCount(previewContainer.getChildCount());
        indicator.setSelectedIndex(currentScreen);
	}
	
	private void bindViews() {
		previewContainer = (ScenePreivewContainer) findViewById(R.id.sceneshop_preview_container);
		indicator = (IndicatorView) findViewById(R.id.sceneshop_preview_indicator);
		
		previewContainer.setScrollListener(indicator);
		previewContainer.setPageListener(this);
	}
	
	/**
	 * Each view's tag holds the full image URL, which ScenePreivewContainer.loadPageImage reads
	 * when that page is selected.
	 */
	private void loadShopPreviews(Intent intent) {
		currentScreen = intent.getIntExtra("scene_preview_current_screen", 0);
		ArrayList<String> previewPaths = intent.getStringArrayListExtra("scene_preview_path");
		ImageLoader2 imgLoader2 = new ImageLoader2();
		for (int i = 0; i < previewPaths.size(); i++) {
			ImageView preview = new ImageView(this);
			String url = ImageUrls.getImageUrl(previewPaths.get(i));
			preview.setTag(url);
			previewContainer.addView(preview);
			Drawable drawable = imgLoader2.loadAsync(url, new PreviewImageLoadListener(this));
			boolean hasPath = (drawable != null);
    		if (!hasPath) {
    			preview.setImageResource(R.drawable.sceneshop_preview_default);
    		} else {
    			preview.setImageDrawable(drawable);
    		}
		}
        indicator.setCount(previewContainer.getChildCount());
        indicator.setSelectedIndex(currentScreen);
	}
	
	private void dispatchPreviewType() {
		final Intent intent = getIntent();
		final int previewType = intent.getIntExtra("scene_preview_type", -1);
		// -1 is the default, so an intent without a preview type closes the activity.
		if (previewType == -1) {
			finish();
		} else {
			switch (previewType) {
			case 1:
				// local
				loadThemePreviews(intent);
				break;
			case 2:
				// shop
				loadShopPreviews(intent);
				break;
			}
		}
	}
	
	/**
	 * Clears each drawable's callback so it no longer refers to its view, then removes all pages.
	 */
	private void releaseViews() {
		if (previewContainer != null) {
			for (int i = 0; i< previewContainer.getChildCount(); i++) {
				View view = previewContainer.getChildAt(i);
				if (view != null && view instanceof ImageView) {
					Drawable deleteBitmap = ((ImageView) view).getDrawable();
					if (deleteBitmap != null) {
						deleteBitmap.setCallback(null);
					}
				}
			}
			previewContainer.removeAllViews();
			System.gc();
		}
	}
	
    @Override
	public void onTap() {
		finish();
	}
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        final Window win = getWindow();
        win.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    	setContentView(R.layout.sceneshop_preview_act);
    	
    	bindViews();
    	
    	dispatchPreviewType();
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	releaseViews();
    }

    /**
     * Only the first focus gain scrolls, so later returns to the window do not jump back to the
     * starting page.
     */
    @Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (hasFocus && !focusHandled) {
			focusHandled = true;
			
			previewContainer.scrollToPage(currentScreen);
		}
	}
    
}
