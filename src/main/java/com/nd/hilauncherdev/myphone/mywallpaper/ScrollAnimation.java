/*
 * Animation that translates horizontally from where the previous instance ended to a new offset,
 * keeping that end point in a static field shared by every instance.
 */
package com.nd.hilauncherdev.myphone.mywallpaper;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 预览图随手指左右移动: 从上次的位置移到offset
 */
public class ScrollAnimation extends Animation {

	/** 预览图上次停留的水平位移 */
	private static float lastOffset;

	private final float fromOffset;
	private final float toOffset;

	public ScrollAnimation(float offset) {
		// Example: after ScrollAnimation(100), a new ScrollAnimation(40) animates from 100 to 40
		// and records 40 for the next one.
		this.fromOffset = lastOffset;
		this.toOffset = offset;
		lastOffset = offset;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// Linear in interpolatedTime; any interpolator set on the animation shapes the speed.
		t.getMatrix().setTranslate(fromOffset + (toOffset - fromOffset) * interpolatedTime, 0);
	}
}
