/*
 * Draws a horizontal strip of text tabs with a sliding indicator and follows a ViewPager's scroll.
 * setTabs must run first; it measures the labels and picks the starting selection. onMeasure then
 * turns the view size into each label's position, the baseline, the tab width and the indicator
 * bounds. setIndicatorOffset moves the indicator as the pager scrolls, and selectTabUnderIndicator
 * selects the tab whose centre sits inside it. onDraw paints the labels, any icons, a flag beside
 * one configured label, the indicator drawables and the dividers. Touch releases either scroll the
 * pager or hand a tap on the current tab to showPopup. With fewer than two tabs nothing is laid
 * out or drawn.
 */
package com.nd.hilauncherdev.menu;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.PopupWindow;

import com.nd.hilauncherdev.framework.view.ViewPager;
import com.nd.hilauncherdev.framework.view.ViewPagerTab;
import com.nd.hilauncherdev.kitset.config.ConfigPreferences;
import com.nd.hilauncherdev.kitset.util.ColorUtil;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 高低位右下角标识切换
 */
public class TopMenuNewFlagPagerTab  extends ViewPagerTab {


    public static int DEFAULT_TAB_INDEX = 0;
    public static int ALT_TAB_INDEX = 1;
    private int tabWidth2 = 0;
    private int initialIndex2 = DEFAULT_TAB_INDEX;
    private int textHalfHeight = 0;
    private float maxTextWidth2 = 0;
    /**
     * Index of the tab under a finger, or -1 when none; it is a float but is set from and compared
     * with int indices.
     */
    private float pressedIndex2 = -1;
    /**
     * Stays -1 until setTabs or setSelectedIndex runs; onMeasure uses it as a list index, so it
     * must be valid by then.
     */
    private int selectedIndex2 = -1;
    private Context context;
    private Paint textPaint2 = new Paint();
    private List<TopMenuPagerTabItem> tabItems = new ArrayList<TopMenuPagerTabItem>();

    /**
     * baselineY is the label baseline, indicatorY2 the shared top of the indicator and background,
     * and indicatorX2 the indicator's left edge; all are set in onMeasure.
     */
    private int baselineY = 0;
    private int indicatorY2 = 0;
    private int indicatorX2 = 0;
    /**
     * startX is the indicator's left edge when tab 0 is selected; pageOffsetRatio converts pager
     * scroll into indicator movement.
     */
    private int startX = 0;
    private float pageOffsetRatio = 0.0f;

    private Drawable backgroundDrawable;
    private Drawable selectorDrawable;
    private Drawable focusDrawable;
    private Drawable dividerDrawable;
    private ViewPager pager;

    private PopupWindow popupWindow2;
    private int fontHeight2;

    private int selectedColor;
    private int normalColor;

    private int iconPadding;
    private boolean showFocus;


    public TopMenuNewFlagPagerTab(Context context) {
        super(context);
        init(context);
    }

    public TopMenuNewFlagPagerTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TopMenuNewFlagPagerTab(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private boolean showWhiteSpot = true;
    /**
     * Filled by setTabs with each tab name mapped to an empty string; duplicate names collapse to
     * one key.
     */
    private Map<String, String> textMap = new HashMap<String, String>();


    // Derived from the selected text color
    int selectedColorTranslucent;
    // Derived from the normal text color
    int normalColorTranslucent;

    /**
     * Returns the tab item which the given event lies within, or null if there is none.
     */
    private TopMenuPagerTabItem findTabAt(MotionEvent event) {
        // The hit box spans twice the label width around centerX and the font height plus a half
        // height above the baseline. For example, centerX 100 and textWidth 40 give x from 60 to
        // 140. Boxes can overlap, in which case the first tab in list order wins.
        final int x = Math.round(event.getX());
        final int y = Math.round(event.getY());

        for (int i = 0; i < tabItems.size(); i++) {
            final TopMenuPagerTabItem tab = tabItems.get(i);
            final Rect rect = new Rect((int) (tab.centerX - tab.textWidth)
                    , (int) (tab.textY - fontHeight2 - textHalfHeight)
                    , (int) (tab.centerX + tab.textWidth)
                    , (int) (tab.textY + textHalfHeight));
            if (rect.contains(x, y)) {
                return tab;
            }
        }
        return null;
    }

    private void init(Context context) {
        Resources resources = context.getResources();
        selectedColor = resources.getColor(R.color.pagetab_text_press_color);
        selectedColorTranslucent = ColorUtil.withAlpha(255, selectedColor);
        normalColor = resources.getColor(R.color.pagetab_text_normal_color);
        normalColorTranslucent = ColorUtil.withAlpha(255, normalColor);
        textPaint2.setAntiAlias(true);
        textPaint2.setColor(normalColor);
        textPaint2.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.custom_font_size1));
        // Taken after the text size is set so that it matches the paint; setTabTextSize does not
        // recompute it.
        fontHeight2 = textPaint2.getFontMetricsInt(null);
        textHalfHeight = fontHeight2 / 2;
        backgroundDrawable = context.getResources().getDrawable(R.drawable.icon_new_edit_outside);
        selectorDrawable = context.getResources().getDrawable(R.drawable.icon_new_indicator_pressed);
        focusDrawable = context.getResources().getDrawable(R.drawable.icon_new_indicator_select);
        this.context = context;
        iconPadding = ScreenMetrics.dipToPx(this.context, 10.0F);
    }

	private void showPopup(TopMenuPagerTabItem tab) {
        if (popupWindow2 != null) {
            popupWindow2.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.menu_bg));
            popupWindow2.setFocusable(true);
            // Centres the popup under the indicator and clamps it to the left edge. For example,
            // indicatorX2 200, tabWidth2 120 and a 300 px popup give 200 + 60 - 150 = 110; a 500
            // px popup would give -10, which becomes 0.
            int offsetX = indicatorX2 + tabWidth2/2 - popupWindow2.getWidth() /2;
            if (offsetX < 0) {
                offsetX = 0;
            }
            popupWindow2.showAsDropDown(this, offsetX, getTop());
            popupWindow2.update();
        }
    }

    @Override
    public void selectTabUnderIndicator() {
        Rect rect = selectorDrawable.getBounds();
        // The test point uses the indicator's vertical middle, so in practice only each tab's
        // centerX decides the match. If no centre lies inside the bounds, the selection is left
        // unchanged.
        int middleVerticalY = rect.top + (rect.bottom - rect.top) / 2;
        for (int index = 0; index < tabItems.size(); index++) {
            TopMenuPagerTabItem tab = tabItems.get(index);
            if (rect.contains((int) tab.centerX, middleVerticalY)) {
                selectedIndex2 = index;
                invalidate();
                break;
            }
        }
    }

    @Override
    public void setTabTextSize(int textSize) {
        // Only the paint changes; label widths were measured in setTabs, so this must be called
        // before setTabs for them to match.
        textPaint2.setTextSize(textSize);
    }

    @Override
    public void setSeparatorDrawable(Drawable dividerDrawable) {
        this.dividerDrawable = dividerDrawable;
    }

    @Override
    public void setViewPager(ViewPager viewPager) {
        this.pager = viewPager;
    }

    @Override
    public void setTabs(String[] tabNames) {
        // Tabs are appended to any already present, and maxTextWidth2 keeps the widest label
        // measured so far.
        int count = tabNames.length;
        for (int j = 0; j < count; ++j) {
            textMap.put(tabNames[j], "");
            TopMenuPagerTabItem tab = new TopMenuPagerTabItem(this);
            tab.text = tabNames[j];
            tab.textWidth = textPaint2.measureText(tab.text);
            tabItems.add(tab);
            if (tab.textWidth > maxTextWidth2) {
                maxTextWidth2 = tab.textWidth;
            }
        }
        if (selectedIndex2 == -1) {
            // Defaults to the middle tab: 5 tabs give 2 and 4 tabs give 1. With 0 tabs, -1 / 2
            // truncates to 0.
            selectedIndex2 = (count -1)/2;
        }
    }

    @Override
    public int getSelectedIndex() {
        return selectedIndex2;
    }

    @Override
    public void setIndicatorOffset(int currentX) {
        // Scroll position times the ratio from onMeasure. With a 720 px view, 3 tabs and centres
        // 240 apart, the ratio is 1/3, so a scroll of 720 (page 1) moves the indicator 240 px
        // right of startX.
        indicatorX2 = startX + (int) (currentX * pageOffsetRatio);
        selectorDrawable.setBounds(
                indicatorX2,
                indicatorY2,
                indicatorX2 + tabWidth2,
                indicatorY2 + selectorDrawable.getIntrinsicHeight());
            invalidate();
    }

    @Override
    public void setUnfocusedDrawable(Drawable backgroundDrawable) {
        this.backgroundDrawable = backgroundDrawable;
    }

    @Override
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex2 = selectedIndex;
    }

    @Override
    public void setFocusedDrawable(Drawable selectorDrawable) {
        this.selectorDrawable = selectorDrawable;
    }

    /**
     * @see android.view.View#onDraw(android.graphics.Canvas)
     */
    @Override
    protected void onDraw(Canvas canvas) {
        int tabCount = tabItems.size();
        if (tabCount <= 1) {
            return;
        }
        for (int i = 0; i < tabCount; i++) {
            TopMenuPagerTabItem tab = tabItems.get(i);
            // A pressed tab is highlighted just like the selected one until the finger lifts.
            if (i == selectedIndex2 || i == pressedIndex2) {
                /** 选中和按下 使用selectedColor绘制 */
                textPaint2.setColor(selectedColor);
            }
            else {
                /** 否则，使用normalColor绘制 */
                textPaint2.setColor(normalColor);
            }
            if (tab.icon != null) {
            	
            	// The icon sits left of the text, shifted by iconPadding plus the font-size
            	// dimension, and is raised 8 px above being centred on the baseline.
            	int nIconX = (int) tab.textX - iconPadding - context.getResources().getDimensionPixelSize(R.dimen.custom_font_size1);
            	int nIconY = baselineY - tab.icon.getIntrinsicHeight() / 2 - 8;
            	tab.icon.setBounds(nIconX, nIconY, nIconX + tab.icon.getIntrinsicWidth(), nIconY + tab.icon.getIntrinsicHeight());
                tab.icon.draw(canvas);
            }
            if (showWhiteSpot) {
                // Only the second entry of the menu array shows the flag, and only while the setting is on
                if (context.getResources().getStringArray(R.array.menu_second_menu)[1].equals(tab.text)) {
                    if (ConfigPreferences.getInstance().getBooleanPref(
                            "com.nd.android.pandahome.SETTING_SETTING_WHITESPOT")) {
                        tab.newFlag = context.getResources().getDrawable(R.drawable.launcher_rightbottom_flag);
                        BitmapFactory.decodeResource(
                                context.getResources(), R.drawable.launcher_rightbottom_flag);

                        int resTop = baselineY - tab.newFlag.getIntrinsicHeight();
                        
                        int resLeft = (int)tab.textX + (int) tab.textWidth;
                        tab.newFlag.setBounds(resLeft, resTop,
                                resLeft + tab.newFlag.getIntrinsicWidth(),
                                resTop + tab.newFlag.getIntrinsicHeight());
                        tab.newFlag.draw(canvas);
                    } else {
                        tab.newFlag = null;
                    }
                } else {
                    tab.newFlag = null;
                }
            }

            canvas.drawText(tab.text, tab.textX, tab.textY, textPaint2);
            
            if (showFocus && i == selectedIndex2) {
            	int nIconX = (int) tab.textX - context.getResources().getDimensionPixelSize(R.dimen.custom_font_size1);
            	int nIconY = baselineY - focusDrawable.getIntrinsicHeight() / 2 - 8;
            	focusDrawable.setBounds(nIconX, nIconY, nIconX + focusDrawable.getIntrinsicWidth(), nIconY + focusDrawable.getIntrinsicHeight());
            	focusDrawable.draw(canvas);
            }
        }

        // These are drawn after the labels so that they paint over any overlap.
        backgroundDrawable.draw(canvas);
        selectorDrawable.draw(canvas);

        if (dividerDrawable != null) {
            // One 2 dp divider is drawn on each boundary between tab slots, tabCount - 1 in all.
            // Each ends at the baseline and is one font height tall.
            int dividerWidth = ScreenMetrics.dipToPx(context, 2.0F);
            int size = fontHeight2;
            int dividerTop = baselineY - fontHeight2;
            for (int i = 0; i < tabCount - 1; ++i) {
                int dividerLeft = (i + 1) * tabWidth2 - dividerWidth / 2;
                dividerDrawable.setBounds(dividerLeft, dividerTop, dividerLeft + dividerWidth, dividerTop + size);
                dividerDrawable.draw(canvas);
            }
        }
    }

    /**
     * @see android.view.View#onMeasure(int, int)
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int tabCount = tabItems.size();
        if (tabCount <= 1) {
            return;
        }
        final int size = MeasureSpec.getSize(widthMeasureSpec);
        int viewHeight = MeasureSpec.getSize(heightMeasureSpec);

        // Places the baseline so that two font heights plus a half height sit centred in the view.
        // For example, viewHeight 100 and fontHeight2 20 (half 10) give (100 - 40 - 10) / 2 + 30 =
        // 55, which puts the indicator top at 65.
        baselineY = (viewHeight - 2 * fontHeight2 - textHalfHeight) / 2 + fontHeight2 + textHalfHeight;
        indicatorY2 = baselineY + textHalfHeight;
        // Free space per tab once every slot is as wide as the widest label. For example, width
        // 720, 3 tabs and widest 100 give 140, a 70 px left margin, and centres at 120, 360 and
        // 600. If the labels are wider than the view, this value goes negative.
        final float pageItemWidth = (size - maxTextWidth2 * tabCount) / tabCount;
        final float pageItemMargin = pageItemWidth / 2;
        // Left margin of the first slot. Labels narrower than the widest are centred in their
        // slot by the per tab term below.
        final float firstCompensation = pageItemMargin;
        for (int i = 0; i < tabCount; ++i) {
            TopMenuPagerTabItem tab = tabItems.get(i);
            tab.textX = i * (pageItemWidth + maxTextWidth2) + firstCompensation +
                    (maxTextWidth2 - tab.textWidth) / 2;
            tab.centerX = tab.textX + tab.textWidth / 2;
            tab.textY = baselineY;
        }

        // Integer division; any remainder pixels are left unused at the right.
        tabWidth2 = size / tabItems.size();
        startX = (int) (tabItems.get(0).centerX - tabWidth2 / 2);
        // Fraction of the view width that one page step moves the indicator. setIndicatorOffset
        // multiplies the pager scroll position by it, which assumes tabs are evenly spaced and
        // that one page scrolls one view width.
        pageOffsetRatio = (tabItems.get(1).centerX - tabItems.get(0).centerX) / size;

        backgroundDrawable.setBounds(
                0,
                indicatorY2,
                size,
                indicatorY2 + backgroundDrawable.getIntrinsicHeight());

        // Throws if selectedIndex2 is outside the tab list, so a caller-set index must be in range
        // before layout.
        indicatorX2 = (int) (tabItems.get(selectedIndex2).centerX - tabWidth2 / 2);
        selectorDrawable.setBounds(
                indicatorX2,
                indicatorY2,
                indicatorX2 + tabWidth2,
                indicatorY2 + selectorDrawable.getIntrinsicHeight());
    }

    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        // Cancel is handled like a release. Tapping the already selected tab goes to showPopup;
        // any other tab scrolls the pager to its index, so setViewPager must have been called. The
        // pressed highlight clears either way.
        if (action == MotionEvent.ACTION_UP ||
                action == MotionEvent.ACTION_CANCEL) {
            TopMenuPagerTabItem tab = findTabAt(event);
            if (tab != null) {
                if (tabItems.indexOf(tab) == selectedIndex2) {
                    showPopup(tab);
                }
                else {
                    pager.scrollToPage(tabItems.indexOf(tab));
                }
            }
            pressedIndex2 = -1;
            invalidate();
        } else if (action == MotionEvent.ACTION_DOWN) {
            TopMenuPagerTabItem tab = findTabAt(event);
            if (tab != null) {
                pressedIndex2 = tabItems.indexOf(tab);
                invalidate();
            }
        }
        // Consumes every event, including moves, so that this view keeps receiving the gesture
        // through to its release.
        return true;
    }
}
