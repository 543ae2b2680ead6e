/*
 * A row of page dots with one ImageView per page. Every dot shows the normal drawable except the
 * one at the selected index, which shows the selected drawable. setPageCount grows or shrinks the
 * row and then reselects, and setSelection swaps drawables between the old and new index. Set both
 * drawables before setPageCount, since new dots take the normal drawable when created.
 */
package com.nd.hilauncherdev.framework.view.commonsliding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class CommonLightbar extends LinearLayout {

	private Drawable normalDrawable;
	private Drawable selectedDrawable;
	private int selectedIndex;
	private int pageCount;

	public CommonLightbar(Context context) {
		super(context);
	}

	public CommonLightbar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 设置高亮处于第几个索引值。
	 * 
	 * @param pos
	 */
	public void setSelection(int pos) {
		// Out-of-range positions, including any position while pageCount is 0, are logged and
		// ignored.
		if (pos < 0 || pos >= pageCount) {
			Log.e("CommonLightbar", "pos out of range!!!");
			return;
		}
		if (pos == selectedIndex)
			return;
		ImageView child = (ImageView) getChildAt(pos);
		child.setImageDrawable(selectedDrawable);
		// An index of -1 means no dot is highlighted, so there is nothing to restore.
		if (selectedIndex != -1) {
			child = (ImageView) getChildAt(selectedIndex);
			child.setImageDrawable(normalDrawable);
		}
		selectedIndex = pos;
	}

	/**
	 * 设置要显示的页面个数
	 * 
	 * @param count
	 */
	public void setPageCount(int count, int selection) {
		if (pageCount == count)
			return;
		ImageView selectedView = null;
		// The old highlight is cleared first because that dot may survive the resize and must not
		// stay lit.
		if (selectedIndex != -1) {
			selectedView = (ImageView) getChildAt(selectedIndex);
			if (selectedView != null)
				selectedView.setImageDrawable(normalDrawable);
		}
		if (pageCount < count) {
			for (int i = pageCount; i < count; i++) {
				ImageView image = new ImageView(mContext);
				image.setPadding(2, 0, 2, 0);
				image.setLayoutParams(new LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				image.setImageDrawable(normalDrawable);
				addView(image);
			}
		} else {
			removeViews(count, pageCount - count);
		}
		pageCount = count;
		// Resetting to -1 stops setSelection from returning early on an equal index and from
		// touching a removed dot. For example, shrinking 5 to 3 removes dots 3 and 4, then
		// highlights the selection.
		selectedIndex = -1;
		setSelection(selection);
		requestLayout();
	}

	public void setNormalDrawable(Drawable normalDrawable) {
		this.normalDrawable = normalDrawable;
	}

	public void setSelectedDrawable(Drawable selectedDrawable) {
		this.selectedDrawable = selectedDrawable;
	}

}
