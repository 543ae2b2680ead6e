/*
 * Shows battery tips as plain text pages, one BatteryTipItem per page, and lets the owner drive
 * paging. The owner checks isExpanded to see whether a scroll is still running, and calls collapse
 * to move to the next tip. Touch events are not consumed here, so paging comes from collapse
 * rather than from dragging.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.nd.hilauncherdev.framework.view.commonsliding.CommonSlidingView;
import com.nd.hilauncherdev.framework.view.commonsliding.model.PageData;
import com.nd.hilauncherdev.myphone.battery.model.BatteryTipItem;

/**
 * 电池知识秘技滑动视图
 *
 */
public class MyBatteryKnowledgeSlidingView extends CommonSlidingView {
    /**
     * 上下文
     */
    public Context context;

    /**
     * 构造器
     *
     * @param context
     * @param attrs
     */
    public MyBatteryKnowledgeSlidingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Kept in a field because createItemView needs it to build text views and resolve string
        // resources.
        this.context = context;
    }

    @Override
    protected void init(Context context) {

    }

    @Override
    public View createItemView(PageData pageData, int position) {

        TextView titleView = new TextView(context);
        // Each item in the page data must be a BatteryTipItem, or this cast throws
        // ClassCastException.
        BatteryTipItem item = (BatteryTipItem) pageData.getItems().get(position);
        // The item holds a string resource id, not text, so the title is resolved through the
        // context here.
        titleView.setText(context.getString(item.getTitleRes()));
        titleView.setTextColor(Color.parseColor("#1b1b1b"));

        return titleView;
    }

    /**
     * 提示停在某一页上，没有在翻页
     */
    public boolean isExpanded() {
        // True once the inherited scroller has no scroll in progress, meaning the view is resting
        // on a page.
        return scroller.isFinished();
    }

    /**
     * 翻到下一条提示，最后一条之后回到第一条
     */
    public void collapse() {
        // Delegates to the inherited scrollToNext.
        scrollToNext();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // Returning false without calling super skips the inherited touch handling, so a touch on
        // this view neither drags nor flings the pages.
        return false;
    }

    /**
     * @see android.view.View#onMeasure(int, int)
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // edgeSlop is zeroed after super.onMeasure, so the zero is the value that stays. The
        // single page of tips stays fixed.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //不需要滑动
        edgeSlop = 0;

    }

}
