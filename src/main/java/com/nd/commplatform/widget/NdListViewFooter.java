/*
 * List footer whose only behaviour is showing or hiding its progress bar. The bar is looked up
 * once the layout finishes inflating, and setProgressVisible needs that to have happened.
 */
package com.nd.commplatform.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.nd.commplatform.request.ViewIds;

public class NdListViewFooter extends RelativeLayout {
	private ProgressBar progressBar;

	public NdListViewFooter(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public NdListViewFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setProgressVisible(boolean show) {
		// INVISIBLE rather than GONE keeps the footer's height the same when the bar is hidden.
		final int visibility = show ? View.VISIBLE : View.INVISIBLE;
		progressBar.setVisibility(visibility);
	}

	private void bindViews() {
		progressBar = (ProgressBar) findViewById(ViewIds.footerProgress);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		bindViews();
	}
}
