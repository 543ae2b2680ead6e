/*
 * Small visibility helpers for views.
 */
package com.nd.hilauncherdev.kitset;

import android.view.View;

/**
 * 视图的显示、隐藏和刷新判断
 */
public final class ViewHelper {

	private ViewHelper() {
	}

	public static void show(View view) {
		view.setVisibility(View.VISIBLE);
	}

	public static void hide(View view) {
		// INVISIBLE keeps the view's space in layout, unlike GONE.
		view.setVisibility(View.INVISIBLE);
	}

	/**
	 * 视图还有未完成的布局或重画时需要先刷新
	 */
	public static boolean needsRefresh(View view) {
		// A null view never needs refreshing.
		return view != null && (view.isLayoutRequested() || view.isDirty());
	}
}
