/*
 * Turns gestures on the preview container into horizontal paging. Drags scroll the container by
 * the finger distance, fast flings move one page left or right, and taps notify the container's
 * page listener. It reads and writes the container's currentPage, scrollHandled and pageListener
 * fields directly.
 */
package com.nd.hilauncherdev.scene.shop;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

class PreviewGestureListener implements GestureDetector.OnGestureListener {
	final ScenePreivewContainer container;
	private final Context context;
	
	PreviewGestureListener(ScenePreivewContainer container, Context context) {
		this.container = container;
		this.context = context;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {

		// A fling only counts above the platform's scaled minimum fling velocity; slower flings
		// change nothing but still return true.
		final int threshold = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
		if (Math.abs(velocityX) > threshold) {
			// A positive velocityX goes back one page and a negative one goes forward. Page 0 and
			// the last child bound the move, and scrollHandled is set only when a page change
			// happens.
			if (velocityX > 0 && container.currentPage > 0) {
				container.scrollHandled = true;
				container.scrollToPage(container.currentPage - 1);
			} else if (velocityX < 0
					&& container.currentPage < container.getChildCount() - 1) {
				container.scrollHandled = true;
				container.scrollToPage(container.currentPage + 1);
			}
		}
		
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// A positive distanceX scrolls toward later pages and is allowed only before the last
		// page. A negative one is allowed only while scrollX is above 0, so dragging cannot go
		// left of the first page.
		if ((distanceX > 0 && container.currentPage < container.getChildCount() - 1)
				|| (distanceX < 0 && container.getScrollX() > 0)) {
			container.scrollBy((int) distanceX, 0);
		}
		
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		if(container.pageListener != null){
			container.pageListener.onTap();
		}
		return false;
	}
}
