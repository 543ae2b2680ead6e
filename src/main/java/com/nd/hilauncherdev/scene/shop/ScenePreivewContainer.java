/*
 * Pages child views horizontally, one container width apart, scrolling between them with a
 * Scroller that computeScroll advances frame by frame. When a touch ends, the view snaps to the
 * nearest page unless scrollHandled shows the gesture already moved it. Selecting a page lazily
 * loads that page's image from the URL in its tag and tells the scroll listener.
 */
package com.nd.hilauncherdev.scene.shop;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Scroller;

import com.nd.hilauncherdev.shop.shop3.ImageLoader2;

public class ScenePreivewContainer extends ViewGroup {

	int currentPage;
	private Scroller scroller;
	
	private PageChangeListener scrollListener;
	/**
	 * When true at ACTION_UP, snapping is skipped; it is reset after every ACTION_UP.
	 */
	boolean scrollHandled;
	
	private GestureDetector gestureDetector;
	
	TapCallback pageListener;
	
	public ScenePreivewContainer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initScroller(context);
	}

	public ScenePreivewContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		initScroller(context);
	}

	public ScenePreivewContainer(Context context) {
		super(context);
		initScroller(context);
	}
	
	
	private void updateCurrentPage() {
        // Rounds to the nearest page: width 480 with scrollX 300 gives (300 + 240) / 480 = 1.
        final int newCurrent = (getScrollX() + getWidth() / 2) / getWidth();
        scrollToPage(newCurrent);
	}
	
	private void initScroller(Context context) {
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(new PreviewGestureListener(this, context));
	}
	
	/**
	 * Out-of-range indices are ignored. Only an ImageView whose preview tag is "false" is loaded;
	 * on success the tag becomes "true" so the image is not loaded again.
	 */
	private void loadPageImage(int currentIndex) {
		if (currentIndex > getChildCount() - 1 || currentIndex < 0)
			return ;
		View currentPageView = getChildAt(currentIndex);
		if (currentPageView != null && currentPageView instanceof ImageView) {
			ImageView currentImageView = (ImageView) currentPageView;
			String imageLoadedObj = (String) currentImageView.getTag(R.id.sceneshop_image_has_preview);
			if ("false".equals(imageLoadedObj)) {
				Drawable bmp = ImageLoader2.loadDrawable((String)currentImageView.getTag());
				if (bmp != null) {
					currentImageView.setImageDrawable(bmp);
					currentImageView.setTag(R.id.sceneshop_image_has_preview, "true");
				}
			}
		}
	}

	public void scrollToPage(int whichPage) {
		
		// Focus is cleared only when it sits on the page being left.
		if (getFocusedChild() != null && whichPage != currentPage && getFocusedChild() == getChildAt(currentPage)) {
			getFocusedChild().clearFocus();
		}

		int delta = whichPage * getWidth() - getScrollX();
		// The duration is twice the distance in milliseconds: a 480 px move takes 960 ms.
		scroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);
		invalidate();
		
		currentPage = whichPage;
		
		loadPageImage(currentPage);

		if (scrollListener != null)
			scrollListener.onPageSelected(currentPage);
	}
	
	public void setPageListener(TapCallback pageListener) {
		this.pageListener = pageListener;
	}

	public void setScrollListener(PageChangeListener onPageChanged) {
		scrollListener = onPageChanged;
	}


	@Override
	public void computeScroll() {
		// Applies the scroller's position each frame and requests another draw until the animation
		// ends.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), 0);
			postInvalidate();
		}
	}
	

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.setVisibility(View.VISIBLE);
			final int childWidth = r - l;
            final int childHeight = b - t;
            child.measure(childWidth, childHeight);
            // Child i spans from i × width to (i + 1) × width, so page i is shown at scrollX = i ×
            // width.
            child.layout(0 + i * getWidth(), 0, getWidth() + i * getWidth(), getHeight());
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		gestureDetector.onTouchEvent(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			if (!scrollHandled)
				updateCurrentPage();
			scrollHandled = false;
			break;

		}
		// Consumes every touch so the gesture detector sees the whole sequence.
		return true;
	}

}
