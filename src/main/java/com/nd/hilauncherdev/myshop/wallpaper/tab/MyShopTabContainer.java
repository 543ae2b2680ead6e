/*
 * A full-size vertical layout holding a tab strip above a view pager. Constructors call init,
 * which builds a 45dp background strip containing the tab view and adds the pager below it with
 * weight 1 so it fills the remaining height. The tab view's width comes from a screen-width table
 * converted from dp to pixels; setTabs links tab view and pager to each other and selects the same
 * index in both.
 */
package com.nd.hilauncherdev.myshop.wallpaper.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;
import com.nd.hilauncherdev.myshop.wallpaper.view.MyShopViewPager;
import com.nd.hilauncherdev.myshop.wallpaper.view.MyShopViewPagerTab;

public class MyShopTabContainer extends LinearLayout {
	private Context context;
	private MyShopViewPagerTab tabView;
	private MyShopViewPager viewPager;

	public MyShopTabContainer(Context context) {
		super(context);
		init();
	}

	public MyShopTabContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MyShopTabContainer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Maps getScreenWidthDp to a tab width in dp: below 6 gives 300, 6 up to 7 gives 450, 7 up to
	 * 9 gives 480, 9 or more gives 500; e.g. 8 yields dpToPx(480).
	 */
	private int computeTabWidth(Context context) {
		int width = 250;
        int screenWidth = ScreenMetrics.getScreenWidthDp(context);
        if (!(screenWidth < 6)) {
            if (screenWidth >= 6 && screenWidth < 7) {
                width = 450;
            } else if (screenWidth >= 7 && screenWidth < 9) {
                width = 480;
            } else if (screenWidth >= 9) {
                width = 500;
            }
        } else {
        	width = 300;
        }
        return ScreenMetrics.dpToPx(context, width);
    }

	private void init() {
		context = getContext();
		this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		setOrientation(LinearLayout.VERTICAL);
		//初始化主题shop的布局
		buildLayout();
	}

	private void buildLayout() {
		//创建MyShopTabContainer的布局
        LinearLayout container = new LinearLayout(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, ScreenMetrics.dpToPx(context, 45));
        container.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.myshop_tab_bg));
        container.setLayoutParams(params);
        
        //初始化 MyShopViewPagerTab
		tabView = new MyShopViewPagerTab(context);
		LayoutParams tabParams = new LayoutParams(computeTabWidth(context), LayoutParams.MATCH_PARENT);
		tabView.setLayoutParams(tabParams);
		
		container.addView(tabView);
		
		//初始化MyShopViewPager
		viewPager = new MyShopViewPager(context);
		LayoutParams params2 = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f);
		viewPager.setLayoutParams(params2);
		
		this.addView(container);
		this.addView(viewPager);
	}
	
	//获取ViewPager
	public MyShopViewPager getViewPager(){
		return viewPager;
	}
	
	/**
	 * Applies a narrower table to the existing tab: below 6 keeps 200, then 225, 240 and 250 for
	 * the same ranges as computeTabWidth. Nothing changes if the tab has no layout params yet.
	 */
	public void updateTabWidth(Context context) {
        LayoutParams tabParams = (LayoutParams) tabView.getLayoutParams();
        if (tabParams != null) {
            int width = 200;
            int screenWidth = ScreenMetrics.getScreenWidthDp(context);
            if (screenWidth < 6) {
            } else if (screenWidth >= 6 && screenWidth < 7) {
                width = 225;
            } else if (screenWidth >= 7 && screenWidth < 9) {
                width = 240;
            } else if (screenWidth >= 9) {
                width = 250;
            }
            tabParams.width = ScreenMetrics.dpToPx(context, width);
            // The params object is edited in place, so a new layout pass is requested for the
            // width to take effect.
            tabView.requestLayout();
        }
    }
	
	//初始化ViewPagerTab
	public void setTabs(String[] tabNames, int tabIndex) {
		//设置MyShopViewPagerTab的标题
		tabView.setTitles(tabNames);
		//设置viewpager
		tabView.setPager(viewPager);
		//设置tab
		viewPager.setTab(tabView);
		//设置tab被选择的标题
		tabView.setSelectedIndex(tabIndex);
		//设置viewpager为哪一个tab
		viewPager.setPageIndex(tabIndex);
	}
	
}
