/*
 * Shows the battery toggles as a single page of tiles that does not scroll. Each tile is built by
 * ToggleViewFactory from a ToggleItem and given a tile selector background. refreshViews later
 * updates the tiles in place when switch states change.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.view;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hilauncherdev.app.IntentSwitcherController;
import com.nd.hilauncherdev.framework.view.commonsliding.CommonSlidingView;
import com.nd.hilauncherdev.framework.view.commonsliding.model.PageData;
import com.nd.hilauncherdev.widget.systemtoggler.item.ToggleConfig;
import com.nd.hilauncherdev.widget.systemtoggler.item.ToggleItem;
import com.nd.hilauncherdev.widget.systemtoggler.item.ToggleViewFactory;

/**
 * 电池管理滑动图标
 *
 */
public class MyBatteryManageSlidingView extends CommonSlidingView {
    /**
     * Passed to ToggleViewFactory so each tile it builds can dispatch through the shared
     * controller.
     */
    private IntentSwitcherController appManager = IntentSwitcherController.getInstance();
    /**
     * 上下文
     */
    public Context context;
    
    /**
     * Style config handed to ToggleViewFactory for every tile, so all tiles share one look.
     */
    private ToggleConfig itemStyle;
    /**
     * 构造器
     *
     * @param context
     * @param attrs
     */
    public MyBatteryManageSlidingView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Kept so createItemView and refreshViews can build and update tiles after construction.
        this.context = context;
        this.itemStyle = new ToggleConfig(1);
    }

    @Override
    protected void init(Context context) {
        
    }
    
    
    @Override
    public View createItemView(PageData pageData, int index) {
        // The page data must hold ToggleItem objects here, or this cast throws ClassCastException.
        ToggleItem item = (ToggleItem) pageData.getItems().get(index);
        View view = ToggleViewFactory.createToggleView(this.itemStyle, this.context, this.appManager, item, false, false);
        // The selector background is set after the factory builds the view, so it replaces any
        // background the factory set.
        view.setBackgroundResource(R.drawable.btn_tiles_selector);
        return view;
    }

    /**
     * @see android.view.View#onMeasure(int, int)
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // edgeSlop is zeroed after measuring, so the single toggle page never scrolls.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //不需要滑动
        edgeSlop = 0;

    }

    @Override
    public void clearItems() {
        // Clears the inherited layouts collection and drops every child page, so the next setPages
        // builds the tiles from scratch.
        layouts.clear();
        removeAllViews();
    }

    /**
     * 按开关的当前状态刷新已生成的开关图标和标题，不重建视图
     */
    public void refreshViews() {
        // Each direct child is treated as a page ViewGroup, and each of its children as a tile; a
        // child that is not a ViewGroup would throw ClassCastException.
        for (int i = 0; i < getChildCount(); i++) {
            ViewGroup page = (ViewGroup) getChildAt(i);
            for (int j = 0; j < page.getChildCount(); j++) {
                ToggleViewFactory.updateToggleView(this.context, page.getChildAt(j), false, false);
            }
        }
    }
    
   

}
