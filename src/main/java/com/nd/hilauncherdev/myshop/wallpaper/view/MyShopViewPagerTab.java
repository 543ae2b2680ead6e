/*
 * Tab strip for MyShopViewPager: equal-width title slots, an indicator line under the titles and a
 * selection rectangle whose bounds decide which characters are coloured as selected. The pager
 * drives it by calling setIndicatorPosition with its scroll offset while scrolling and
 * syncSelectedIndex when a scroll ends, and a tap on another tab asks the pager to smooth-scroll
 * there. Titles must be set before measuring, and onMeasure stores per-tab layout in TabInfo
 * fields. With fewer than two titles nothing is measured or drawn.
 */
package com.nd.hilauncherdev.myshop.wallpaper.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyShopViewPagerTab extends View {
	public MyShopViewPagerTab(Context context) {
		super(context);
		init(context);
	}
	
	public MyShopViewPagerTab(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public MyShopViewPagerTab(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);		
	}

	private int selectedColor;
	private int normalColor;
	private float tabWidth = 0;
	private int selectedIndex = -1;
	/**
	 * Index of the tab under a finger that is down, or -1; kept as a float but compared with int
	 * indexes.
	 */
	private float pressedIndex = -1;
	/**
	 * How far the selection background reaches above the top of the indicator line, 37 dp.
	 */
	private int indicatorOffset;
	private Context context;
	private Drawable selectedBgDrawable;
	private Drawable lineDrawable;
	private TextPaint textPaint = new TextPaint();
	private Map titleMap = new HashMap();
	/**
	 * Tab items
	 */
	private List items = new ArrayList();

	private MyShopViewPager pager;
	private int width;
	private int indicatorX;
	private int startX;
	private float itemSpacing;
	private int textPadding;
	private int textBaseline;
	private int itemWidth;
	private int textHeight;
	private int indicatorY;
	
	private void init(Context context) {
		this.context = context;

		Resources resource = context.getResources();
		selectedColor = Color.parseColor("#009bfe");
		normalColor = Color.parseColor("#303537");

		textPaint.setAntiAlias(true);
		textPaint.setColor(normalColor);
		textPaint.setTextSize(ScreenMetrics.dpToPx(context, 15));

		// Font line spacing, used as the text block height for layout and hit testing.
		textHeight = textPaint.getFontMetricsInt(null);
		textPadding = textHeight / 2 + 3;
		lineDrawable = resource.getDrawable(R.drawable.myshop_tab_horizontal_line);
		indicatorOffset = ScreenMetrics.dpToPx(this.context, 37);
		selectedBgDrawable = context.getResources().getDrawable(R.drawable.tab_selected_bg);
	}
	
	/**
	 * Picks the tab whose centre x falls inside the indicator line at its mid height; if none
	 * does, the selection stays as it was.
	 */
	public void syncSelectedIndex() {
		Rect lineBounds = lineDrawable.getBounds();
		int middleY = lineBounds.top + (lineBounds.bottom - lineBounds.top) / 2;
		for (int i = 0; i < items.size(); i++) {
			TabInfo info = (TabInfo) items.get(i);
			if (lineBounds.contains((int) info.textHeight, middleY)) {
				selectedIndex = i;
				invalidate();
				break;
			}
		}
	}
	
	public void setIndicatorPosition(int currentX) {
		// Maps pager scrollX to the indicator's x: one page width of scroll moves it by itemSpacing,
		// the tab centre spacing.
		indicatorX = startX + (int) (currentX * itemSpacing / pager.getWidth());
		lineDrawable.setBounds(indicatorX,
				indicatorY,
				indicatorX + itemWidth,
				indicatorY + lineDrawable.getIntrinsicHeight());
		selectedBgDrawable.setBounds(indicatorX, indicatorY - indicatorOffset, indicatorX + itemWidth, indicatorY + lineDrawable.getIntrinsicHeight());
		invalidate();
	}
	
	public void setPager(MyShopViewPager pager) {
		this.pager = pager;
	}
	
	public void setTitles(String[] strings) {
		int length = strings.length;
		for (int i = 0; i < length; i++) {
			titleMap.put(strings[i], "");
			TabInfo info = new TabInfo(this);
			info.title = strings[i];
			// x and width both start as the measured text width; onMeasure later overwrites width
			// with the slot width but keeps x for centring the title.
			info.x = textPaint.measureText(info.title);
			info.width = textPaint.measureText(info.title);
			items.add(info);
			
			if (info.width > tabWidth) {
				tabWidth = info.width;
			}
		}
		
		if (selectedIndex == -1) {
			// The default selection is the middle title, rounding down: 4 titles give index 1 and
			// 5 give index 2.
			selectedIndex = (length - 1) / 2;
		}
	}
	
	public void setSelectedIndex(int index) {
		selectedIndex = index;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int length = items.size();
		if (length > 1) {
			Rect oldBounds = selectedBgDrawable.getBounds();
			for (int index = 0; index < length; index++) {
				TabInfo info = (TabInfo) items.get(index);
				if (index != selectedIndex && index != pressedIndex) {
					textPaint.setColor(normalColor);
				} else {
					textPaint.setColor(selectedColor);
				}

				char[] strChars = info.title.toCharArray();
				// Characters are drawn one at a time from the centred start x, so each can switch
				// colour as the selection rectangle slides past.
				float xStart = info.y;
				for (int i = 0; i < strChars.length; i++) {
					char temp = strChars[i];
					float xEnd = textPaint.measureText("" + temp) + xStart;
					// a character is highlighted while the selection background covers its right edge
					Rect charRect = new Rect((int) xEnd, (int) info.textWidth, (int) xEnd, (int) (info.textWidth + 5));
					if (oldBounds.contains(charRect)) {
						textPaint.setColor(selectedColor);
					} else {
						textPaint.setColor(normalColor);
					}
					canvas.drawText("" + temp, xStart, info.textWidth, textPaint);
					xStart = xEnd;
				}
			}
			// Only the line is drawn; the selection background serves through its bounds alone.
			lineDrawable.draw(canvas);
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int length = items.size();
		if (length > 1) {
			width = MeasureSpec.getSize(widthMeasureSpec);
			// Integer division: 481 px over 4 tabs gives 120 px slots, and the 1 px remainder
			// becomes a 0.25 px gap per tab below.
			tabWidth = width / length;

			int height = MeasureSpec.getSize(heightMeasureSpec);
			// Places the baseline textHeight plus textPadding below the top of a centred block two
			// text heights and one padding tall: height 100, textHeight 20 and textPadding 13 give
			// 23 + 33 = 56, so indicatorY is 69.
			textBaseline = (height - (textHeight * 2 + textPadding)) / 2 + textHeight + textPadding;
			indicatorY = textBaseline + textPadding;
			
			float indicatorWidth = (width - length * tabWidth) / length;
			
			for (int i = 0; i < length; i++) {
				TabInfo info = (TabInfo) items.get(i);
				info.width = tabWidth;
				// In TabInfo, height holds the slot's left x, textHeight its centre x, textWidth
				// the baseline y and y the x where the centred title starts.
				info.height = (tabWidth + indicatorWidth) * i + 0;
				info.textHeight = info.height + info.width / 2;
				info.textWidth = textBaseline;
				info.y = info.height + (tabWidth - info.x) / 2;
			}

			itemWidth = width / items.size();
			// startX is the indicator's left edge at scroll 0 and itemSpacing the distance between
			// tab centres; selectedIndex must be a valid index here. With 480 px and 4 tabs the
			// centres are 60, 180, 300 and 420, startX is 0 and itemSpacing 120.
			startX = (int) (((TabInfo) items.get(0)).textHeight - itemWidth / 2);
			itemSpacing = ((TabInfo) items.get(1)).textHeight - ((TabInfo) items.get(0)).textHeight;
			indicatorX = (int) (((TabInfo) items.get(selectedIndex)).textHeight - itemWidth / 2);
			lineDrawable.setBounds(indicatorX, indicatorY, indicatorX + itemWidth, indicatorY + lineDrawable.getIntrinsicHeight());
			selectedBgDrawable.setBounds(indicatorX, indicatorY - indicatorOffset, indicatorX + itemWidth, indicatorY + lineDrawable.getIntrinsicHeight());
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				TabInfo info = findTabAt(event);
				if (info != null) {
					pressedIndex = items.indexOf(info);
					invalidate();
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				TabInfo tabInfo = findTabAt(event);
				// The selection itself isn't changed here; it follows through syncSelectedIndex
				// when the pager's scroll ends.
				if (tabInfo != null && items.indexOf(tabInfo) != selectedIndex) {
					pager.smoothScrollToPage(items.indexOf(tabInfo));
				}
				pressedIndex = -1;
				invalidate();
				break;
		}
		return true;
	}
	
	/**
	 * Each tab's hit area spans its slot horizontally, at i times the slot width with the leftover
	 * gap ignored, and vertically from textHeight plus textPadding above the baseline to
	 * textPadding below it.
	 */
	private TabInfo findTabAt(MotionEvent event) {
		int eventX = Math.round(event.getX());
		int eventY = Math.round(event.getY());

		for (int i = 0; i < items.size(); i++) {
			TabInfo data = (TabInfo) items.get(i);
			Rect rect = new Rect((int) (i * data.width),
					(int) (data.textWidth - textHeight - textPadding),
					(int) ((i + 1) * data.width),
					(int) (data.textWidth + textPadding));
			if (rect.contains(eventX, eventY)) {
				return data;
			}
		}
		return null;
	}
}
