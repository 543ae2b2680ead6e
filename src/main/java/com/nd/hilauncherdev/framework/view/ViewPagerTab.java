/*
 * Draws a row of text tabs over a background bar, with a focused indicator the user can move by
 * touching a tab. setTabs measures the labels and picks a default selection. onMeasure lays the
 * tabs out in equal slots sized by the widest label and places the bar and indicator.
 * setIndicatorOffset slides the indicator as the pager scrolls, and onDraw paints labels, icons,
 * bar, indicator and separators. Touching the selected tab shows the popup window if one is set,
 * and touching another tab asks the ViewPager to scroll to it. With fewer than two tabs nothing is
 * laid out or drawn.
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
import android.widget.PopupWindow;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.kitset.util.ColorUtil;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ViewPagerTab extends View {
  private List<TabItem> tabs = new ArrayList<TabItem>();
  private List<Object> reservedItems = new ArrayList<Object>();
  private Map<String, String> labelMap = new HashMap<String, String>();
  private Paint textPaint = new Paint();
  private ViewPager viewPager;
  private Drawable separatorDrawable, unfocusedDrawable, focusedDrawable, moreDrawable;
  private int initialIndex = FIRST_INDEX;
  public static int FIRST_INDEX = 0;
  public static int SECOND_INDEX = 1;
  private float maxTextWidth = 0;
  /**
   * Index of the tab under the finger between ACTION_DOWN and ACTION_UP/CANCEL, or -1 when none.
   * It is painted in the focused color like the selected tab.
   */
  private float pressedIndex = -1;// 点击或划过焦点
  /**
   * Stays -1 until setTabs or setSelectedIndex assigns a value.
   */
  private int selectedIndex = -1;
  /**
   * All layout values except the colors and font heights are filled in by onMeasure.
   */
  private int tabWidth, fontHeight, halfFontHeight, indicatorX, indicatorY, indicatorStartX, textBaselineY, unfocusedTextColor, focusedTextColor;
  int unfocusedTextColorAlpha, focusedTextColorAlpha;
  /**
   * Indicator pixels moved per unit of offset passed to setIndicatorOffset.
   */
  private float indicatorStep;
  private PopupWindow popupWindow;
  private int textPadding;
  private boolean showMore;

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

  private void init(Context context) {
    Resources res = context.getResources();
    focusedTextColor = res.getColor(R.color.myphone_common_dialog_text_color);
    focusedTextColorAlpha = ColorUtil.invertColor(255, focusedTextColor);// 设置透明度
    unfocusedTextColor = res.getColor(R.color.myphone_common_little_text_color);
    unfocusedTextColorAlpha = ColorUtil.invertColor(255, unfocusedTextColor);// 设置透明度
    textPaint.setAntiAlias(true);

    textPaint.setColor(unfocusedTextColor);// 默认设置为没有选中的颜色
    textPaint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.frame_viewpager_tab_textsize));
    // Passing null returns the recommended line spacing, which is used as the height of one text
    // row.
    fontHeight = textPaint.getFontMetricsInt(null);
    halfFontHeight = fontHeight / 2;
    // Initialize drawables.
    unfocusedDrawable = res.getDrawable(R.drawable.myphone_common_tab_unfocused);
    focusedDrawable = res.getDrawable(R.drawable.myphone_common_tab_focused);
    moreDrawable = res.getDrawable(R.drawable.myphone_common_tab_more);
    // A 10dp gap, in pixels, that keeps a tab icon clear of its label.
    textPadding = ScreenMetrics.dipToPx(mContext, 10f);
  }

  /**
   * Takes the vertical middle of the indicator and selects the first tab whose center falls inside
   * it. If no tab matches, the selection stays unchanged.
   */
  public void selectTabUnderIndicator() {
    Rect bounds = focusedDrawable.getBounds();
    int y = bounds.top + (bounds.bottom - bounds.top) / 2;
    for (int i = 0; i < tabs.size(); i++) {
      TabItem tab = tabs.get(i);
      if (bounds.contains((int) tab.centerX, y)) {
        selectedIndex = i;
        invalidate();
        break;
      }
    }
  }

  /**
   * Only the paint changes: fontHeight and label widths already measured in init and setTabs keep
   * their old values.
   */
  public void setTabTextSize(int tabtextsize) {
    textPaint.setTextSize(tabtextsize);
  }

  public void setSeparatorDrawable(Drawable drawable) {
    separatorDrawable = drawable;
  }

  public void setViewPager(ViewPager viewPager) {
    this.viewPager = viewPager;
  }

  /**
   * Appends to the existing tabs rather than replacing them, and keeps maxTextWidth as the widest
   * label seen.
   */
  public void setTabs(String[] tabs) {
    int size = tabs.length;
    for (int i = 0; i < size; i++) {
      labelMap.put(tabs[i], "");
      TabItem tab = new TabItem(this);
      tab.label = tabs[i];
      tab.textWidth = textPaint.measureText(tab.label);
      this.tabs.add(tab);
      if (tab.textWidth > maxTextWidth) {
        maxTextWidth = tab.textWidth;
      }
    }
    // Defaults to the middle tab, rounding down: 3 or 4 tabs select index 1. An empty array gives
    // (0-1)/2 = 0. A selection made earlier through setSelectedIndex is kept.
    if (selectedIndex == -1) {
      selectedIndex = (size - 1) / 2;
    }
  }

  public int getSelectedIndex() {
    return selectedIndex;
  }

  /**
   * Because indicatorStep is the center spacing divided by the width, an offset equal to the view
   * width moves exactly one tab. For example, width 600 with centers 150 and 450 gives step 0.5,
   * so offset 600 moves the indicator 300 pixels.
   */
  public void setIndicatorOffset(int offset) {
    indicatorX = indicatorStartX + (int) (offset * indicatorStep);
    focusedDrawable.setBounds(indicatorX, indicatorY, indicatorX + tabWidth, indicatorY + focusedDrawable.getIntrinsicHeight());
    invalidate();
  }

  public void setUnfocusedDrawable(Drawable unfocusedDrawable) {
    this.unfocusedDrawable = unfocusedDrawable;
  }

  /**
   * Does not invalidate or move the indicator; the indicator follows it on the next onMeasure.
   */
  public void setSelectedIndex(int selectedIndex) {
    this.selectedIndex = selectedIndex;
  }

  public void setFocusedDrawable(Drawable focusedDrawable) {
    this.focusedDrawable = focusedDrawable;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    int tabCount = tabs.size();
    if (tabCount > 1) {
      for (int i = 0; i < tabCount; i++) {
        TabItem tab = tabs.get(i);
        // A pressed tab is highlighted like the selected one while the finger is down.
        if (i == selectedIndex || i == pressedIndex) {
          textPaint.setColor(focusedTextColor);// 选中设置字体颜色
        } else {
          textPaint.setColor(unfocusedTextColor);// 没有选中设置字体颜色
        }
        if (tab.icon != null) {
          // The icon sits left of the label by the padding plus the text-size dimension.
          // Vertically it is centered on the baseline, raised 8 pixels.
          int iconX = (int) tab.x - textPadding - getResources().getDimensionPixelSize(R.dimen.frame_viewpager_tab_textsize);
          int iconY = textBaselineY - tab.icon.getIntrinsicHeight() / 2 - 8;
          tab.icon.setBounds(iconX, iconY, iconX + tab.icon.getIntrinsicWidth(), iconY + tab.icon.getIntrinsicHeight());
          tab.icon.draw(canvas);
        }
        canvas.drawText(tab.label, tab.x, tab.baselineY, textPaint);
        if (showMore && i == selectedIndex) {
          int iconX = (int) tab.x - getResources().getDimensionPixelSize(R.dimen.frame_viewpager_tab_textsize);
          int iconY = textBaselineY - moreDrawable.getIntrinsicHeight() / 2 - 8;
          moreDrawable.setBounds(iconX, iconY, iconX + moreDrawable.getIntrinsicWidth(), iconY + moreDrawable.getIntrinsicHeight());
          moreDrawable.draw(canvas);
        }
      }
      // The bar is drawn before the indicator so the indicator stays on top.
      unfocusedDrawable.draw(canvas);
      focusedDrawable.draw(canvas);
      if (separatorDrawable != null) {
        // Separators are 2dp wide and one font height tall, ending at the baseline and centered on
        // the slot borders. For 3 tabs at width 600 they sit at x 199 and 399.
        int w = ScreenMetrics.dipToPx(mContext, 2f);
        int h = fontHeight;
        int y = textBaselineY - fontHeight;
        int x;
        for (int i = 0; i < tabCount - 1; i++) {
          x = tabWidth * (i + 1) - w / 2;
          separatorDrawable.setBounds(x, y, x + w, y + h);
          separatorDrawable.draw(canvas);
        }
      }
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    int tabCount = tabs.size();
    if (tabCount > 1) {
      int width = View.MeasureSpec.getSize(widthMeasureSpec);
      int height = View.MeasureSpec.getSize(heightMeasureSpec);

      // The text block is 2.5 font heights tall and centered vertically, with the indicator half a
      // font height below the baseline. For example, height 100 and fontHeight 20 give totalHeight
      // 50, baseline 55 and indicatorY 65.
      int totalHeight = fontHeight * 2 + halfFontHeight;
      int topY = fontHeight + halfFontHeight + (height - totalHeight) / 2;
      textBaselineY = topY;
      indicatorY = textBaselineY + halfFontHeight;

      // Space left over after giving every tab the widest label's width. For width 600, 3 tabs and
      // maxTextWidth 100, gap is 100, so each slot is 200 wide.
      float gap = (width - tabCount * maxTextWidth) / tabCount;
      float baseX = gap / 2.0f + (maxTextWidth - tabs.get(0).textWidth) / 2.0f;
      TabItem tab;
      for (int i = 0; i < tabCount; i++) {
        tab = tabs.get(i);
        // If the first label is the widest (100, gap 100), baseX is 50. An 80-wide tab 1 then gets
        // x = 50 + 200 + 10 = 260 and center 300.
        tab.x = baseX + i * (maxTextWidth + gap) + (maxTextWidth - tab.textWidth) / 2.0f;
        tab.centerX = tab.x + tab.textWidth / 2.0f;
        tab.baselineY = textBaselineY;
      }

      tabWidth = width / tabs.size();
      indicatorStartX = (int) (tabs.get(0).centerX - tabWidth / 2);
      // Reading tabs.get(1) relies on the tabCount > 1 guard above.
      indicatorStep = (tabs.get(1).centerX - tabs.get(0).centerX) / width;

      unfocusedDrawable.setBounds(0, indicatorY, width, indicatorY + unfocusedDrawable.getIntrinsicHeight());
      // selectedIndex must be a valid index here, or tabs.get throws.
      indicatorX = (int) (tabs.get(selectedIndex).centerX - tabWidth / 2);
      focusedDrawable.setBounds(indicatorX, indicatorY, indicatorX + tabWidth, indicatorY + focusedDrawable.getIntrinsicHeight());
    }
  }

  /**
   * Always returns true, so the view consumes the gesture and receives the up event after the
   * down.
   */
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    TabItem tab;
    switch (event.getAction()) {
    case MotionEvent.ACTION_DOWN:
      tab = findTabAt(event);
      if (tab != null) {
        pressedIndex = tabs.indexOf(tab);
        invalidate();
      }
      break;

    case MotionEvent.ACTION_UP:
    // UP and CANCEL are handled alike: a tab under the final position is activated in both cases.
    case MotionEvent.ACTION_CANCEL:
      tab = findTabAt(event);
      if (tab != null) {
        // This tab was selected.
        if (tabs.indexOf(tab) == selectedIndex) {// 点击选中状态: 显示popu
          showPopup(tab);
        } else {// 否则: 跳转下一页
          viewPager.scrollToPage(tabs.indexOf(tab));
        }
      }
      // Release pressed highlight even if this event does not occur on a tab.
      pressedIndex = -1;
      invalidate();
      break;
    }
    return true;
  }

  /**
   * The hit box is twice the label width, centered on centerX. It runs from one and a half font
   * heights above the baseline to half a font height below it. For center 300 and width 80 it
   * spans x 220 to 380, and the first match in list order wins.
   */
  private TabItem findTabAt(MotionEvent event) {
    int x = Math.round(event.getX());
    int y = Math.round(event.getY());
    TabItem foundTab = null;
    for (int i = 0; i < tabs.size(); i++) {
      TabItem tab = tabs.get(i);
      float w = tab.textWidth;
      int h = fontHeight;
      Rect r = new Rect((int) (tab.centerX - w), (int) (tab.baselineY - h - halfFontHeight), (int) (tab.centerX + w), (int) (tab.baselineY + halfFontHeight));
      if (r.contains(x, y)) {
        foundTab = tab;
        break;
      }
    }
    return foundTab;
  }

  /**
   * Does nothing while popupWindow is null. Otherwise it centers the popup under the indicator,
   * clamped at 0. For example, indicatorX 200, tabWidth 200 and popup width 400 give 100, while
   * indicatorX 0 gives -100, clamped to 0.
   */
  private void showPopup(TabItem tab) {
    if (popupWindow != null) {
      popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.frame_viewpager_tab_popup_bg));
      popupWindow.setFocusable(true);
      int xOffset = indicatorX + tabWidth / 2 - popupWindow.getWidth() / 2;
      if (xOffset < 0) {
        xOffset = 0;
      }
      popupWindow.showAsDropDown(this, xOffset, getTop());
      popupWindow.update();
    }
  }

}
