/*
 * Custom view that draws adapter strings in a vertical column, with the current item centred in
 * bold black and its neighbours in grey. Dragging adds up a pixel offset in scrollOffset. Each
 * time that offset passes half a row height, the selection moves one item and the offset is pulled
 * back by one row, so the text follows the finger. Lifting the finger resets the offset and keeps
 * the selection.
 */
package com.nd.hilauncherdev.myphone.util.timepicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 上下拖动选取条目的滚轮, 当前条目显示在中间
 */
public class WheelView extends View {

	private WheelAdapter adapter;
	private int currentItem;
	/**
	 * Rows the measured height makes room for; onDraw paints one extra row past each edge so that
	 * rows shifted in by a drag are not blank.
	 */
	private int visibleItems = 3;
	private boolean cyclic;
	private final Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/** 条目之间的间距 */
	int itemSpacing;
	private float lastTouchY;
	/**
	 * Drag distance in pixels not yet turned into a selection change; after each move it stays
	 * within half a row, except at an end of a non-cyclic wheel.
	 */
	private float scrollOffset;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		itemPaint.setColor(Color.GRAY);
		itemPaint.setTextAlign(Paint.Align.CENTER);
		currentPaint.setColor(Color.BLACK);
		currentPaint.setTextAlign(Paint.Align.CENTER);
		currentPaint.setFakeBoldText(true);
		setTextSize(20);
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		invalidate();
	}

	public WheelAdapter getAdapter() {
		return adapter;
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
	}

	public void setVisibleItems(int count) {
		this.visibleItems = count;
		requestLayout();
	}

	public void setTextSize(int size) {
		itemPaint.setTextSize(size);
		currentPaint.setTextSize(size);
		requestLayout();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * 选中条目; 循环的滚轮越界时从另一端接上, 否则忽略
	 */
	public void setCurrentItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0)
			return;
		int count = adapter.getItemsCount();
		if (index < 0 || index >= count) {
			if (!cyclic)
				return;
			// Floor modulo, so negative indexes wrap as well: with 60 items, -1 gives ((-1 % 60) +
			// 60) % 60 = 59 and 60 gives 0.
			index = ((index % count) + count) % count;
		}
		currentItem = index;
		invalidate();
	}

	private int getItemHeight() {
		// A row is 1.2 times the text size plus the spacing; text size 20 and spacing 0 give 24
		// pixels.
		return (int) (currentPaint.getTextSize() * 1.2f) + itemSpacing;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int maxLength = adapter == null ? 2 : Math.max(2, adapter.getMaximumLength());
		// Width fits the longest item plus two characters, using the width of a digit zero. At
		// least two characters are assumed, so an absent or empty adapter still gets room for four
		// digits.
		int width = (int) (currentPaint.measureText("0") * (maxLength + 2)) + getPaddingLeft() + getPaddingRight();
		int height = getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
		// resolveSize lets an exact or at-most spec from the parent override the wanted size.
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (adapter == null || adapter.getItemsCount() == 0)
			return;
		int itemHeight = getItemHeight();
		float centerX = getWidth() / 2f;
		float centerY = getHeight() / 2f + scrollOffset;
		// With three visible rows, half is 2, so rows -2 to 2 are drawn: one more than fits on
		// each side, to cover the gap while scrollOffset shifts the column.
		int half = visibleItems / 2 + 1;
		for (int i = -half; i <= half; i++) {
			String text = getItemText(currentItem + i);
			if (text == null)
				continue;
			Paint paint = i == 0 ? currentPaint : itemPaint;
			// Subtracting half of descent plus ascent centres the glyphs on the row line instead
			// of resting them on the baseline.
			float y = centerY + i * itemHeight - (paint.descent() + paint.ascent()) / 2;
			canvas.drawText(text, centerX, y, paint);
		}
	}

	/**
	 * Same wrapping rule as setCurrentItem, but out of range on a non-cyclic wheel it returns
	 * null, so onDraw leaves that row empty.
	 */
	private String getItemText(int index) {
		int count = adapter.getItemsCount();
		if (index < 0 || index >= count) {
			if (!cyclic)
				return null;
			index = ((index % count) + count) % count;
		}
		return adapter.getItem(index);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null)
			return false;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchY = event.getY();
			// Stops the parent from taking over the gesture as its own scroll once a drag starts
			// here.
			getParent().requestDisallowInterceptTouchEvent(true);
			return true;
		case MotionEvent.ACTION_MOVE:
			scrollOffset += event.getY() - lastTouchY;
			lastTouchY = event.getY();
			int itemHeight = getItemHeight();
			// Dragging down more than half a row selects the previous item and removes one row
			// from the offset. The loop covers fast moves: with 24-pixel rows, an offset of 50
			// steps back twice and leaves 2. On a non-cyclic wheel it stops at item 0 and the rest
			// stays until the finger lifts.
			while (scrollOffset > itemHeight / 2f && (cyclic || currentItem > 0)) {
				scrollOffset -= itemHeight;
				setCurrentItem(currentItem - 1);
			}
			while (scrollOffset < -itemHeight / 2f && (cyclic || currentItem < adapter.getItemsCount() - 1)) {
				scrollOffset += itemHeight;
				setCurrentItem(currentItem + 1);
			}
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Lifting or cancelling snaps the column back onto the selected row without changing
			// the selection.
			scrollOffset = 0;
			invalidate();
			return true;
		}
		return super.onTouchEvent(event);
	}
}
