/*
 * Grid view that starts a 1.5 second GridItemAnimation on the child under the finger at each press
 * and otherwise lets touches pass to the children. Its column count, row count and spacing come
 * from the CustomGrid styled attributes.
 */
package com.nd.hilauncherdev.mynavigation.view.grid;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.framework.view.grid.CustomizedGridView;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;

/**
 * 扩展后的GridView，按下时在被触摸的子项上播放翻转动画。
 * 
 */
public class NavCustomizedGridView extends CustomizedGridView {

	public NavCustomizedGridView(Context context) {
		super(context);
	}

	public NavCustomizedGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * 当前的动画
	 */
	private Animation mCurrentAnimation;
	
	/**
	 * Hit rects are in this view's coordinates, which match the event's x and y. Only the first
	 * child that contains the point is animated, and each press replaces mCurrentAnimation.
	 */
	private void playAnimationAt(int x, int y){
		if (getChildCount() > 0) {
			for (int i = 0; i < getChildCount(); i++) {
				View v = getChildAt(i);
				if (v != null) {
					Rect r = new Rect();
					v.getHitRect(r);
					if (r.contains(x, y)) {
						mCurrentAnimation = new GridItemAnimation(this, v);
						mCurrentAnimation.setDuration(1500);
						v.startAnimation(mCurrentAnimation);
						break;
					}
				}
			}
		}
	}

	/*
	 * 按下时根据MotionEvent内的坐标，在对应的子项上执行翻转动画。
	 * 事件不被拦截，仍交由子项处理。
	 */
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		final int action = ev.getAction();
		final int x = (int) ev.getX();
		final int y = (int) ev.getY();
		switch(action){
		case MotionEvent.ACTION_DOWN:
			playAnimationAt(x, y);
			return false;
		}
		return false;
	}
	
	@Override
	protected void init(Context context, AttributeSet attrs) {
		
		// Attribute indices 0 to 3 are read in order, and missing ones default to 4 columns, 5
		// rows and 15 dp spacing in both directions.
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CustomGrid);
		// init of attributes
		xCount = array.getInteger(0, 4);
		yCount = array.getInteger(1, 5);
		horizontalSpacing = array.getDimensionPixelSize(2, ScreenMetrics.dipToPx(context, 15.0F));
		verticalSpacing = array.getDimensionPixelSize(3, ScreenMetrics.dipToPx(context, 15.0F));

		// The TypedArray is recycled only after all four reads.
		array.recycle();
	}
	
}
