/*
 * Container that gives its children its whole area. onMeasure takes the spec sizes as its own
 * size, ignoring their modes, and measures each child EXACTLY to that size. onLayout places every
 * child at 0,0 across the full bounds, so several children would overlap.
 */
package com.nd.hilauncherdev.framework.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * 只放一个子视图的容器，子视图充满整个容器
 */
public class SingleViewGroup extends ViewGroup {

	public SingleViewGroup(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(0, 0, r - l, b - t);
		}
	}
}
