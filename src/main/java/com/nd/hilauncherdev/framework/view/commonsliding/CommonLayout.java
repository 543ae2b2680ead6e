/*
 * A ViewGroup for sliding-screen pages. It records the page count of a CommonSlidingView when
 * built with one. When child drawing caches are toggled, it also sets and builds each child's own
 * cache.
 */
package com.nd.hilauncherdev.framework.view.commonsliding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 滑屏布局
 * 
 */
public class CommonLayout extends ViewGroup {

	/**
	 * 页面个数
	 */
	private int pageCount;

	public CommonLayout(Context context) {
		super(context);
	}

	public CommonLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CommonLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * The count is read once from the sliding view's pages list here and never refreshed, so later
	 * changes to that list are not reflected.
	 */
	public CommonLayout(Context context, CommonSlidingView slidingView) {
		super(context);
		pageCount = slidingView.pages.size();
	}

	@Override
	protected boolean addViewInLayout(View child, int index, LayoutParams params, boolean preventRequestLayout) {
		return super.addViewInLayout(child, index, params, preventRequestLayout);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
	}

	@Override
	protected void setChildrenDrawingCacheEnabled(boolean enabled) {
		// Each child's cache flag is set and a cache built, with the same flag passed as
		// buildDrawingCache's auto-scale argument, before the group's own setting is applied.
		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			final View view = getChildAt(i);
			view.setDrawingCacheEnabled(enabled);
			view.buildDrawingCache(enabled);
		}
		super.setChildrenDrawingCacheEnabled(enabled);
	}

	@Override
	public void setChildrenDrawnWithCacheEnabled(boolean enabled) {
		super.setChildrenDrawnWithCacheEnabled(enabled);
	}

	/**
	 * Returns the count captured by the CommonSlidingView constructor; the other constructors
	 * leave it at 0.
	 */
	public int getPageCount() {
		return pageCount;
	}

}
