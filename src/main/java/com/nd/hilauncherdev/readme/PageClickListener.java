/*
 * Click handler bound to one page index that passes the index to the sliding view's itemFactory
 * through onStateChanged, or does nothing if no factory is set.
 */
package com.nd.hilauncherdev.readme;

import android.view.View;

class PageClickListener implements View.OnClickListener {
	
	final ReadMeSlidingView slidingView;
	private final int pageIndex;
	
	
	PageClickListener(ReadMeSlidingView slidingView, int pageIndex) {
		this.slidingView = slidingView;
		this.pageIndex = pageIndex;
	}
	
	@Override
	public void onClick(final View view) {
		if (slidingView.itemFactory != null) {
			slidingView.itemFactory.onStateChanged(pageIndex);
		}
	}

}
