/*
 * Draws a row of text tabs above the pager, with a sliding underline indicator and a popup for
 * swapping the selected tab's title. setTitles must run before measuring, because onMeasure
 * spreads the labels evenly across the width and computes the scale between pager scroll and
 * indicator offset. setPopupItems then builds the popup from the titles not already shown. The
 * pager drives the indicator through moveIndicator and updateSelectedFromIndicator, tapping a tab
 * calls back into the pager's setCurrentItem, and the package-visible fields are shared with
 * TabItemClickListener.
 */
package com.nd.hilauncherdev.shop.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import com.nd.android.pandahome.hd.R;

public class ViewPagerTab extends View {

	Paint paint = new Paint();

	List tabs = new ArrayList();

	private Drawable tabBackground;

	private Drawable indicator;

	PopupWindow popup;

	List popupItems = new ArrayList();

	Map labelSet = new HashMap();
	
	private ListView popupList;

	ArrayAdapter popupAdapter;

	private int maxPopupWidth;

	private float maxLabelWidth = 0;

	/**
	 * Index of the tab under a finger that is down, or -1 when there is none; that tab is drawn in
	 * the selected color.
	 */
	private float pressedIndex = -1;

	private int textSize;

	private Drawable selectedMarker;

	private int indicatorY;

	private int indicatorWidth;

	private int indicatorX;

	private int centerY;

	private int fontHeight;

	private int indicatorStartX;

	private float offsetRatio;

	private int textHalfHeight;

	int selectedIndex = 0;
	
	private Context context;

	LazyViewPager pager;

	public ViewPagerTab(Context context) {
		super(context);
		init(context);
	}

	public ViewPagerTab(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ViewPagerTab(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private TabItem findTabAt(MotionEvent event) {
		int x = Math.round(event.getX());
		int y = Math.round(event.getY());
		for (int i = 0; i < tabs.size(); i++) {
			TabItem tab = (TabItem) tabs.get(i);
			// The hit box extends a full label width on each side of the center, and runs from one
			// and a half lines above the baseline to half a line below it; the first tab whose box
			// contains the point wins.
			final Rect rect = new Rect((int) (tab.centerX - tab.width / 1),
					(int) (tab.baselineY - fontHeight - textHalfHeight), (int) (tab.centerX + tab.width / 1),
					(int) (tab.baselineY + textHalfHeight));
			if (rect.contains(x, y)) {
				return tab;
			}
		}
		return null;
	}

	private void init(Context context) {
		paint.setAntiAlias(true);
		paint.setColor(0xffffffff);
		textSize = context.getResources().getDimensionPixelSize(
				R.dimen.viewpager_tab_textsize);
		paint.setTextSize(textSize);
		// line spacing of the label font
		fontHeight = paint.getFontMetricsInt(null);
		textHalfHeight = fontHeight / 2;
		tabBackground = context.getResources().getDrawable(
				R.drawable.theme_shop_v2_v1_flow_bar_bottom_line);
		indicator = context.getResources().getDrawable(
				R.drawable.theme_shop_v2_v1_flow_bar_hl);
		selectedMarker = context.getResources().getDrawable(
				R.drawable.theme_shop_v2_v1_tab_more);
		this.context = context;
		 
	}

	private void showPopup(TabItem tab) {
		if (popup != null) {
			popup.setBackgroundDrawable(context.getResources().getDrawable(
					R.drawable.theme_shop_v2_v1_file_manager_address_popup_background));
			
			popup.setFocusable(true);

			popup.showAsDropDown(this, indicatorX, getTop());
			
			popup.update();
		}
	}

	public void updateSelectedFromIndicator() {

		Rect bounds = indicator.getBounds();
		// Picks the first tab whose center lies inside the indicator at its vertical middle; if
		// none does, selectedIndex keeps its value.
		int y = bounds.top + (bounds.bottom - bounds.top) / 2;
		for (int i = 0; i < tabs.size(); i++) {
			TabItem t = (TabItem) tabs.get(i);
			if (bounds.contains((int) t.centerX, y)) {
				selectedIndex = i;
				invalidate();
				break;
			}
		}
	}

	public void moveIndicator(int objScrollX) {

		// offsetRatio maps one page width of scroll to the spacing between two tab centers, so the
		// indicator moves by one tab per page.
		indicatorX = indicatorStartX + (int) (objScrollX * offsetRatio);
		indicator.setBounds(indicatorX, indicatorY, indicatorX + indicatorWidth,
				indicatorY + textHalfHeight / 2);

		invalidate();
	}

	public void setPager(LazyViewPager objPager) {
		pager = objPager;
	}

	public void setPopupItems(List popupItemList) {
		if (popupItemList == null) {
			return;
		}

		Iterator items = popupItemList.iterator();
		while (items.hasNext()) {
			String popupItem = (String) items.next();
			int len = (int) paint.measureText(popupItem);
			if (len > maxPopupWidth){
				maxPopupWidth = len;
			}
			// Titles already shown on a tab are left out of the popup, which works only if
			// setTitles ran first; the popup width still counts every item and is then widened by
			// half.
			if (labelSet.get(popupItem) == null) {
				popupItems.add(popupItem);
			}
			
		}
		
		popupReady = true;
		popupList = new ListView(context);
		
		popupList.setCacheColorHint(0);
		popupAdapter = new TabItemAdapter(getContext(), popupItems);
		popupList.setAdapter(popupAdapter);
		popupList.setOnItemClickListener(new TabItemClickListener(this));
		popup = new PopupWindow(popupList, (int) (maxPopupWidth * 1.5F),
				ViewGroup.LayoutParams.WRAP_CONTENT);  
		popup.setOutsideTouchable(true);
	}

	private boolean popupReady;

	public void setTitles(String[] titles) {
 
		int titleCount = titles.length;
		for (int i = 0; i < titleCount; i++) {
			labelSet.put(titles[i], "");   
			TabItem tab = new TabItem(this);
			tab.label = titles[i];
			tab.width = paint.measureText(tab.label);
			
			tabs.add(tab);
			if (tab.width > maxLabelWidth) {
				maxLabelWidth = tab.width;
			}
		}
		// The middle title starts selected, matching the pager's initial middle page; for example,
		// 4 titles give index 1.
		selectedIndex = (titleCount - 1) / 2;
		indicatorWidth = (int) (maxLabelWidth * 3 / 2);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = tabs.size();
		// Nothing, including the indicator, is drawn with fewer than two tabs, matching onMeasure,
		// which lays out tabs only in that case.
		if (count > 1) {
			for (int i = 0; i < count; i++) {
				TabItem tab = (TabItem) tabs.get(i);
				if (i == selectedIndex || i == pressedIndex) {
					paint.setColor(getResources().getColor(R.color.theme_viewpage_tab_select));
				} else {
					paint.setColor(getResources().getColor(
							R.color.theme_viewpage_tab_normal));
				}
				canvas.drawText(tab.label, tab.textX, tab.baselineY, paint);

				// The marker appears to the left of the selected label, offset by one text size,
				// and only once setPopupItems has prepared the popup.
				if (popupReady && i == selectedIndex) {
					int x = (int) tab.textX - textSize;
					int y = centerY - selectedMarker.getIntrinsicHeight() / 2 - 6;
					selectedMarker.setBounds(x, y, x
							+ selectedMarker.getIntrinsicWidth(), y
							+ selectedMarker.getIntrinsicHeight());
					selectedMarker.draw(canvas);
				}
			}
			tabBackground.draw(canvas);
			indicator.draw(canvas);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int tabCount = tabs.size();
		if (tabCount > 1) {
			int fullWidth = MeasureSpec.getSize(widthMeasureSpec);
			int height = MeasureSpec.getSize(heightMeasureSpec);
			// Centers a block two and a half lines tall and puts the baseline one and a half lines
			// into it: with height 100 and a 20 px line, (100 - 50) / 2 + 30 = 55, the indicator
			// sits at 65 and is 5 px tall.
			centerY = (height - (fontHeight * 2 + textHalfHeight)) / 2
					+ fontHeight + textHalfHeight;
			indicatorY = centerY + textHalfHeight;
			// Each tab gets a slot of maxLabelWidth plus an equal share of the spare width. With
			// width 480 and three 80 px labels, gap is 240 and padding is 80. That gives textX 40,
			// 200 and 360, centers 80, 240 and 400, and offsetRatio (240 - 80) / 480 = 1/3, so a
			// 480 px page scroll moves the indicator 160 px.
			float gap = fullWidth - tabCount * maxLabelWidth;
			float padding = gap / tabCount;
			float labelStart = padding / 2
					+ (maxLabelWidth - ((TabItem) tabs.get(0)).width) / 2;
			for (int i = 0; i < tabCount; i++) {
				TabItem tab = (TabItem) tabs.get(i);
				tab.textX = labelStart + i * (maxLabelWidth + padding)
						+ (maxLabelWidth - tab.width) / 2;
				tab.centerX = tab.textX + tab.width / 2;
				tab.baselineY = centerY;
			}

			indicatorStartX = (int) (((TabItem) tabs.get(0)).centerX - indicatorWidth / 2);
			offsetRatio = (((TabItem) tabs.get(1)).centerX - ((TabItem) tabs.get(0)).centerX)
					/ fullWidth;
			tabBackground.setBounds(0, indicatorY, fullWidth, indicatorY + textHalfHeight / 2);
			// The indicator starts centered under the selected tab, replacing any position set by
			// moveIndicator until the next scroll.
			indicatorX = (int) (((TabItem) tabs.get(selectedIndex)).centerX - indicatorWidth / 2);
			indicator.setBounds(indicatorX, indicatorY, indicatorX + indicatorWidth, indicatorY
					+ textHalfHeight / 2);
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		// A cancel is handled like a release. Tapping another tab asks the pager to animate there,
		// and selectedIndex follows only when that animation ends.
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			final TabItem tab = findTabAt(event);
			if (tab != null) {
				// tapping the already selected tab opens the replacement popup
				if (tabs.indexOf(tab) == selectedIndex) {
					showPopup(tab);
				} else {
					pager.setCurrentItem(tabs.indexOf(tab));
				}
			}
			pressedIndex = -1;
			invalidate();
		} else if (action == MotionEvent.ACTION_DOWN) {
			final TabItem tab = findTabAt(event);
			if (tab != null) {
				pressedIndex = tabs.indexOf(tab);
				invalidate();
			}
		}
		return true;
	}

}
