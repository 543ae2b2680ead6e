/*
 * Tab container with four pages. addPages creates the newest, popular, category and local
 * wallpaper views in that order. initViews adds them to a WallPaperLazyViewPager with preloading
 * off, and links a MyPhoneViewPagerTab whose titles come from titleIds in the same order.
 * selectTab moves the tab bar, the pager's initial page and its load to one index. Intent and
 * lifecycle calls are forwarded to every page after a cast to CommonAppView.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.framework.view.MyPhoneViewPagerTab;
import com.nd.hilauncherdev.myphone.mytheme.customview.CommonAppView;

import java.util.ArrayList;

/**
 * 包含分类标签的View
 */
public class WallPaperTabView extends CommonAppView {
    private WallPaperLazyViewPager pager;
    private ArrayList pages = new ArrayList();
    private MyPhoneViewPagerTab tabBar;

    private final int[] titleIds = {
    		R.string.theme_wallpaper_tab_new,
    		R.string.theme_wallpaper_tab_hot,
            R.string.theme_wallpaper_tab_category,
            R.string.theme_wallpaper_tab_local
    };

    public WallPaperTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initViews(context);
    }

    public WallPaperTabView(Context context) {
        super(context);
        this.initViews(context);
    }

    private void initViews(Context context) {
        // Pages must exist before the loop below adds them to the pager.
        this.addPages(context);

        this.inflateLayout(R.layout.mywallpaper_viewpager);
        pager = (WallPaperLazyViewPager) findViewById(R.id.pager);
        pager.setPreloadEnabled(false);

        for (int i = 0; i < pages.size(); i++) {
            pager.addView((View) pages.get(i));
        }

        tabBar = (MyPhoneViewPagerTab) findViewById(R.id.pagertab);
        // Title positions must match page positions; for example, title 3 names the local page,
        // which selectTab(3) opens.
        tabBar.setTitles(new String[]{
                context.getResources().getString(titleIds[0]),
                context.getResources().getString(titleIds[1]),
                context.getResources().getString(titleIds[2]),
                context.getResources().getString(titleIds[3])
        });
        tabBar.setViewPager(pager);
        // The pager and the tab bar hold references to each other, so swipes and tab taps stay in
        // step.
        pager.setTab(tabBar);
    }

    private void addPages(Context context) {
    	//最新壁纸
    	pages.add(new WallPaperListView(context));
    	//人气壁纸
    	pages.add(new WallPaperListView(context));
    	//壁纸分类
        pages.add(new WallPaperClassifyListView(context));
        //本地壁纸
        pages.add(new WallPaperLocalListView(context));
    }

    /**
     * The position is not checked; it is used directly as the tab, initial page and load index,
     * for pages 0 through 3.
     */
    public void selectTab(int position) {
    	this.tabBar.setCurrentTab(position);
    	this.pager.setInitialPage(position);
    	this.pager.loadItem(position);
    }

    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);
        for (int i = 0; i < pages.size(); i++) {
            ((CommonAppView) pages.get(i)).handleIntent(intent);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        for (int i = 0; i < pages.size(); i++) {
            ((CommonAppView) pages.get(i)).onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        for (int i = 0; i < pages.size(); i++) {
            ((CommonAppView) pages.get(i)).onResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        for (int i = 0; i < pages.size(); i++) {
            ((CommonAppView) pages.get(i)).onDestroy();
        }
    }
}
