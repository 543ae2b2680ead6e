/*
 * Custom-drawn tab strip for a MyPhoneViewPager. Titles are measured with one Paint, and onMeasure
 * places them in equal slots, with the indicator drawables half a font height below the text.
 * onDraw paints the titles, a full-width unfocused bar and a tab-wide focused bar.
 * setIndicatorOffset slides the focused bar with a page offset, while setSelectedIndex and
 * selectTabUnderIndicator fix the selection. A tap released over another tab asks the pager to
 * scrollToPage. With fewer than two tabs nothing is positioned or drawn.
 */
package com.nd.hilauncherdev.framework.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.nd.android.pandahome.hd.R;

import java.util.ArrayList;
import java.util.List;

/**
 * MyPhoneViewPager的标签栏：标题平均分布在宽度上，焦点条随页面滑动，点击标签切换到该页
 */
public class MyPhoneViewPagerTab extends View {
	private List<MyPhoneTabItem> tabs = new ArrayList<MyPhoneTabItem>();
	private Paint textPaint = new Paint();
	private MyPhoneViewPager viewPager;
	private Drawable unfocusedDrawable, focusedDrawable;
	/**
	 * Widest title. Every tab gets a slot this wide, so titles of different lengths are still
	 * spaced evenly.
	 */
	private float maxTextWidth = 0;
	/**
	 * Tab under a finger that is down, -1 when none; it is drawn in the focused colour as well.
	 */
	private int pressedIndex = -1;
	private int selectedIndex = 0;
	/**
	 * Filled in by onMeasure. tabWidth is the focused bar's width, equal to the width divided by
	 * the tab count. indicatorStartX is the bar's left edge under the first tab and the origin for
	 * setIndicatorOffset.
	 */
	private int tabWidth, fontHeight, halfFontHeight, indicatorX, indicatorY, indicatorStartX, textBaselineY;
	private int unfocusedTextColor, focusedTextColor;
	/**
	 * Bar movement per pixel of page offset, set in onMeasure from the distance between
	 * neighbouring tab centres.
	 */
	private float indicatorStep;

	public MyPhoneViewPagerTab(Context context) {
		super(context);
		init(context);
	}

	public MyPhoneViewPagerTab(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MyPhoneViewPagerTab(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		Resources res = context.getResources();
		focusedTextColor = res.getColor(R.color.myphone_common_dialog_text_color);
		unfocusedTextColor = res.getColor(R.color.myphone_common_little_text_color);
		textPaint.setAntiAlias(true);
		textPaint.setColor(unfocusedTextColor);
		setTitleTextSize(res.getDimensionPixelSize(R.dimen.frame_viewpager_tab_textsize));
		unfocusedDrawable = res.getDrawable(R.drawable.myphone_common_tab_unfocused);
		focusedDrawable = res.getDrawable(R.drawable.myphone_common_tab_focused);
	}

	public void setTitleTextSize(int textSize) {
		textPaint.setTextSize(textSize);
		// fontHeight is the paint's recommended line spacing; the vertical layout is measured in
		// multiples of it and of its half.
		fontHeight = textPaint.getFontMetricsInt(null);
		halfFontHeight = fontHeight / 2;
		maxTextWidth = 0;
		for (MyPhoneTabItem tab : tabs) {
			tab.textWidth = textPaint.measureText(tab.label);
			maxTextWidth = Math.max(maxTextWidth, tab.textWidth);
		}
		// Tab positions depend on the widths, so the titles move to their new places only in the
		// next measure pass.
		requestLayout();
	}

	/**
	 * 设置标签标题，替换原有的标签
	 */
	public void setTitles(String[] titles) {
		tabs.clear();
		maxTextWidth = 0;
		for (String title : titles) {
			MyPhoneTabItem tab = new MyPhoneTabItem(this);
			tab.label = title;
			tab.textWidth = textPaint.measureText(title);
			tabs.add(tab);
			maxTextWidth = Math.max(maxTextWidth, tab.textWidth);
		}
		// A selection beyond the new tab count falls back to the first tab.
		if (selectedIndex >= tabs.size())
			selectedIndex = 0;
		requestLayout();
		invalidate();
	}

	public void setTabTitles(String[] titles) {
		setTitles(titles);
	}

	public void setViewPager(MyPhoneViewPager pager) {
		this.viewPager = pager;
	}

	public void setTab(MyPhoneViewPager pager) {
		setViewPager(pager);
	}

	public void setPager(MyPhoneViewPager pager) {
		setViewPager(pager);
	}

	public void bindViewPager(MyPhoneViewPager pager) {
		setViewPager(pager);
	}

	/**
	 * 选中标签，焦点条移到该标签下
	 */
	public void setSelectedIndex(int index) {
		selectedIndex = index;
		// Without a width, or with fewer than two tabs, the bar is not moved now; onMeasure later
		// places it under the clamped selection.
		if (tabs.size() > 1 && getWidth() > 0 && index >= 0 && index < tabs.size()) {
			indicatorX = (int) (tabs.get(index).centerX - tabWidth / 2);
			focusedDrawable.setBounds(indicatorX, indicatorY, indicatorX + tabWidth, indicatorY + focusedDrawable.getIntrinsicHeight());
		}
		invalidate();
	}

	public void setCurrentTab(int index) {
		setSelectedIndex(index);
	}

	public void setSelectedTab(int index) {
		setSelectedIndex(index);
	}

	public void setInitialTab(int index) {
		setSelectedIndex(index);
	}

	public void setInitTab(int index) {
		setSelectedIndex(index);
	}

	public int getCurrentPage() {
		return selectedIndex;
	}

	public int getCurrentIndex() {
		return selectedIndex;
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	/** Selects the tab (moves the indicator under it); the pager is moved by the caller. */
	public void selectTab(int index) {
		setSelectedIndex(index);
	}

	/**
	 * 页面滚动的距离换算成焦点条的位移，滚动一页宽度正好移动一个标签
	 */
	public void setIndicatorOffset(int offset) {
		// With width 480 and three tabs whose centres are 160 apart, indicatorStep is 1/3. An
		// offset of 480 therefore moves the bar 160 px, exactly one tab, when pages are as wide as
		// this strip.
		indicatorX = indicatorStartX + (int) (offset * indicatorStep);
		focusedDrawable.setBounds(indicatorX, indicatorY, indicatorX + tabWidth, indicatorY + focusedDrawable.getIntrinsicHeight());
		invalidate();
	}

	public void selectTabUnderIndicator() {
		Rect bounds = focusedDrawable.getBounds();
		// The first tab whose centre lies inside the bar at the bar's vertical middle becomes
		// selected; if none does, the selection is unchanged.
		int y = bounds.top + (bounds.bottom - bounds.top) / 2;
		for (int i = 0; i < tabs.size(); i++) {
			if (bounds.contains((int) tabs.get(i).centerX, y)) {
				selectedIndex = i;
				invalidate();
				break;
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int tabCount = tabs.size();
		if (tabCount < 2)
			return;
		for (int i = 0; i < tabCount; i++) {
			MyPhoneTabItem tab = tabs.get(i);
			// The pressed tab is highlighted like the selected one while the finger is down.
			textPaint.setColor(i == selectedIndex || i == pressedIndex ? focusedTextColor : unfocusedTextColor);
			canvas.drawText(tab.label, tab.x, tab.baselineY, textPaint);
		}
		unfocusedDrawable.draw(canvas);
		// The focused bar is drawn after the full-width unfocused bar, so it sits on top.
		focusedDrawable.draw(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int tabCount = tabs.size();
		// With fewer than two tabs no positions are computed, matching onDraw, which then draws
		// nothing.
		if (tabCount < 2)
			return;
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		// The text block is two and a half font heights tall and centred vertically. With
		// fontHeight 20 and height 80, the baseline is 30 + 15 = 45 and the bars start at 55.
		int totalHeight = fontHeight * 2 + halfFontHeight;
		textBaselineY = fontHeight + halfFontHeight + (height - totalHeight) / 2;
		indicatorY = textBaselineY + halfFontHeight;

		// Each tab gets a slot maxTextWidth + gap wide. Width 480, 3 tabs, maxTextWidth 60: gap is
		// 100 and the slots start at 50, 210 and 370. A 40 px title in the first slot starts at
		// 60, with its centre at 80.
		float gap = (width - tabCount * maxTextWidth) / tabCount;
		for (int i = 0; i < tabCount; i++) {
			MyPhoneTabItem tab = tabs.get(i);
			tab.x = gap / 2.0f + i * (maxTextWidth + gap) + (maxTextWidth - tab.textWidth) / 2.0f;
			tab.centerX = tab.x + tab.textWidth / 2.0f;
			tab.baselineY = textBaselineY;
		}
		// With the numbers above, tabWidth is 160 and indicatorStartX is 80 - 80 = 0.
		tabWidth = width / tabCount;
		indicatorStartX = (int) (tabs.get(0).centerX - tabWidth / 2);
		// The distance between centres divided by the width: 160 / 480 in the example.
		indicatorStep = width == 0 ? 0 : (tabs.get(1).centerX - tabs.get(0).centerX) / width;
		unfocusedDrawable.setBounds(0, indicatorY, width, indicatorY + unfocusedDrawable.getIntrinsicHeight());
		// selectedIndex is clamped here because setSelectedIndex stores any value it is given.
		int selected = Math.max(0, Math.min(selectedIndex, tabCount - 1));
		indicatorX = (int) (tabs.get(selected).centerX - tabWidth / 2);
		focusedDrawable.setBounds(indicatorX, indicatorY, indicatorX + tabWidth, indicatorY + focusedDrawable.getIntrinsicHeight());
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		MyPhoneTabItem tab;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			tab = findTabAt(event);
			if (tab != null) {
				// pressedIndex only drives the highlight; any page change waits for ACTION_UP.
				pressedIndex = tabs.indexOf(tab);
				invalidate();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			tab = findTabAt(event);
			// The tab is looked up again at the release point, so the pager moves only when the
			// finger lifts over a tab other than the selected one. selectedIndex itself is not
			// changed here.
			if (tab != null && event.getAction() == MotionEvent.ACTION_UP && viewPager != null
					&& tabs.indexOf(tab) != selectedIndex) {
				viewPager.scrollToPage(tabs.indexOf(tab));
			}
			pressedIndex = -1;
			invalidate();
			break;
		}
		// Always true, so after ACTION_DOWN this view receives the rest of the gesture.
		return true;
	}

	private MyPhoneTabItem findTabAt(MotionEvent event) {
		int x = Math.round(event.getX());
		int y = Math.round(event.getY());
		for (MyPhoneTabItem tab : tabs) {
			// The hit box is twice the title width, centred on the tab, and runs from one and a
			// half font heights above the baseline to half a font height below it.
			Rect r = new Rect((int) (tab.centerX - tab.textWidth), (int) (tab.baselineY - fontHeight - halfFontHeight),
					(int) (tab.centerX + tab.textWidth), (int) (tab.baselineY + halfFontHeight));
			if (r.contains(x, y))
				return tab;
		}
		return null;
	}
}
