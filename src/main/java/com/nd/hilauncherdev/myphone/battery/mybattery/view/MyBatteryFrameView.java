/*
 * A tabbed container: setTabs adds a centred row of text tabs at the top, places one panel per tab
 * below it, all hidden, and then selects tab 0. selectTab hides the current panel, shows the
 * chosen one, swaps tab backgrounds and text colours, records the index and notifies the listener.
 * Tabs and panels sit in two parallel lists with matching indexes, and each tab gets a
 * FrameClickListener built with this view and its index.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.view;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.kitset.util.ScreenMetrics;

import java.util.ArrayList;
import java.util.List;

public class MyBatteryFrameView extends RelativeLayout {

    private Context context;
    private LinearLayout tabContainer;
    /**
     * Index of the visible panel; starts at 0 and changes only through selectTab with an in-range
     * index.
     */
    private int selectedIndex = 0;
    /**
     * Parallel lists: entry i of tabViews is the tab for entry i of panelViews.
     */
    private List tabViews = new ArrayList();
    private List panelViews = new ArrayList();
    private OnTabSelectedListener listener;

    public MyBatteryFrameView(Context context) {
        super(context);
        setContext(context);
    }

    public MyBatteryFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContext(context);
    }

    public MyBatteryFrameView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setContext(context);
    }


    public static MyBatteryFrameView inflate(Context context, LayoutInflater li) {
        // Inflated with a null root, so the view comes back unattached.
        MyBatteryFrameView result = (MyBatteryFrameView) li.inflate(R.layout.mybattery_frame_layout, null);
        return result;
    }

    private void setContext(Context context) {
        this.context = context;
    }

    /**
     * 偶数下标用左侧标签背景，奇数下标用右侧标签背景
     */
    private void applyTabBackground(TextView tv, int index, boolean isSelected) {
        // Even indexes use the left images and odd ones the right, so in a two-tab row tab 0 is
        // left and tab 1 right.
        Drawable drawable = index % 2 == 0 ? (isSelected ? context.getResources().getDrawable(R.drawable.myphone_seclevel_tab_left_selected) :
            context.getResources().getDrawable(R.drawable.myphone_seclevel_tab_left)) : (isSelected ? context.getResources().getDrawable(R.drawable.myphone_seclevel_tab_right_selected) :
            context.getResources().getDrawable(R.drawable.myphone_seclevel_tab_right));

        tv.setBackgroundDrawable(drawable);
    }

    public void selectTab(int index) {
        // Out-of-range indexes are ignored and the listener is not called. The old tab is
        // deselected before the new one is styled, so selecting the current tab leaves it
        // selected.
        if ((index >= 0) && (index < panelViews.size())) {
            ((View) panelViews.get(selectedIndex)).setVisibility(View.GONE);
            ((View) panelViews.get(index)).setVisibility(View.VISIBLE);

            applyTabBackground((TextView) tabViews.get(selectedIndex), selectedIndex, false);
            applyTabBackground((TextView) tabViews.get(index), index, true);
            ((TextView) tabViews.get(selectedIndex)).setTextColor(context.getResources().getColor(R.color.myphone_common_little_text_color));
            ((TextView) tabViews.get(index)).setTextColor(Color.WHITE);

            selectedIndex = index;
            // The listener fires even when the index was already selected.
            if (listener != null) {
                listener.onTabSelected(index);
            }
        }
    }

    /**
     * panels is indexed up to titles.length, so it needs at least as many entries as titles. A
     * second call appends more tabs to the same row and lists rather than replacing them.
     */
    public void setTabs(String[] titles, View[] panels) {

        for (int i = 0; i < titles.length; i++) {
            // The row is created with the first tab, so an empty titles array adds nothing and the
            // final selectTab(0) is ignored.
            if (tabContainer == null) {
                tabContainer = new LinearLayout(context);
                RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(ScreenMetrics.dpToPx(context, 200), ScreenMetrics.dpToPx(context, 30));
                // -1 is RelativeLayout.TRUE for these rules.
                rp.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
                rp.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
                rp.topMargin = ScreenMetrics.dpToPx(context, 5);
                rp.bottomMargin = ScreenMetrics.dpToPx(context, 5);
                tabContainer.setGravity(Gravity.CENTER);
                // The row's hashCode becomes its view id, so panels can be laid out BELOW it.
                int id = tabContainer.hashCode();
                tabContainer.setId(id);
                addView(tabContainer, rp);
            }
            TextView tv = new TextView(context);
            tv.setTextColor(context.getResources().getColor(R.color.myphone_common_little_text_color));
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(ScreenMetrics.dpToPx(context, 15), 0, ScreenMetrics.dpToPx(context, 15), 0);
            applyTabBackground(tv, i, false);
            tv.setText(titles[i]);
            // Size is given in px from the dimension resource, so it is not scaled again.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.frame_viewpager_tab_textsize));

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            // Equal weights share the 200 dp row evenly among the tabs.
            lp.weight = 1;
            tabContainer.addView(tv, lp);

            // Panels start hidden; only selectTab makes one visible.
            panels[i].setVisibility(View.GONE);
            RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            lp1.addRule(RelativeLayout.BELOW, tabContainer.hashCode());
            addView(panels[i], lp1);

            tabViews.add(tv);
            panelViews.add(panels[i]);
        }
        for (int i = 0; i < tabViews.size(); i++) {
            ((TextView) tabViews.get(i)).setOnClickListener(new FrameClickListener(this, i));
        }

        // selectedIndex is already 0, so this just styles the first tab as selected and shows its
        // panel.
        selectTab(0);
    }
}
