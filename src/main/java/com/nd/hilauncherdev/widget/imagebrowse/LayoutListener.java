/*
 * After the first layout pass, it stores the display view's size as the decode bounds and removes
 * itself so this runs only once. Then it starts loading images and shows the add layout.
 */
package com.nd.hilauncherdev.widget.imagebrowse;

import android.view.View;
import android.view.ViewTreeObserver;

class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final ImageBrowseView view;
	
	LayoutListener(ImageBrowseView imageBrowseView) {
		view = imageBrowseView;
	}

	@Override
	public void onGlobalLayout() {
		view.offsetRight = view.displayView.getWidth();
		view.offsetBottom = view.displayView.getHeight();
		view.displayView.getViewTreeObserver().removeGlobalOnLayoutListener(
				this);
		
		view.loadImagesInBackground();
		view.addLayout.setVisibility(View.VISIBLE);
	}

}
