/*
 * Builds a three-page tabbed view for the theme shop's daily recommendation area. The constructor
 * inflates a layout holding a LazyViewPager and a ViewPagerTab, adds three child pages, and links
 * the tab bar and the pager to each other. Each page comes from a cached getter, so it is built
 * once per instance and later calls return the same object. The pager holds the new-theme list at
 * index 0, the daily-recommend view at index 1 and the best-theme list at index 2, and tab titles
 * bind to those positions in tabTitleIds order.
 */
package com.nd.hilauncherdev.shop.shop3;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import com.nd.hilauncherdev.myphone.mytheme.customview.CommonAppView;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.hilauncherdev.shop.customview.LazyViewPager;
import com.nd.hilauncherdev.shop.customview.ViewPagerTab;

import java.util.HashMap;

/**
 * 主题商城每日推荐分页视图
 */
public class DailyRecommentTabLazyView extends CommonAppView {

    /**
     * Kept from the constructor so the getters can build pages with the same context.
     */
    private Context context;

    public LazyViewPager viewPager;
    public ViewPagerTab tabBar;

    public View dailyRecommendView;
    private View newThemeListView, bestThemeListView;

    private final int[] tabTitleIds = {R.string.theme_shop_v2_daily_tab_guess,
            R.string.theme_shop_v2_daily_tab_daily,
            R.string.theme_shop_v2_daily_tab_new
    };

    public DailyRecommentTabLazyView(Context context) {
        super(context);
        this.context = context;

        // Must run before the findViewById calls, since both viewPager and tabBar live in the
        // inflated layout; without it they would be null and addView would throw.
        inflateLayout(R.layout.theme_shop_v2_theme_daily_recommended_viewpager);
        viewPager = (LazyViewPager) findViewById(R.id.theme_shop_v2_viewpager);

        // The add order fixes the page indexes that the pager's lazy loading switches on.
        viewPager.addView(getNewThemeListView());
        viewPager.addView(getDailyRecommendView());
        viewPager.addView(getBestThemeListView());

        tabBar = (ViewPagerTab) findViewById(R.id.theme_shop_v2_tab_bar);
        tabBar.setTitles(new String[]{context.getResources().getString(tabTitleIds[0]),
                context.getResources().getString(tabTitleIds[1]),
                context.getResources().getString(tabTitleIds[2])});
        // Both directions are set, so the tab bar and the pager each hold a reference to the
        // other.
        tabBar.setPager(viewPager);
        viewPager.setTabBar(tabBar);
    }

    @Override
    public void inflateLayout(int layoutId) {
        LayoutInflater.from(getContext()).inflate(layoutId, this);
    }

    public View getNewThemeListView() {
        if (newThemeListView != null) {
            return newThemeListView;
        }
        // A fresh list view has no params; the pager supplies them the first time the page loads.
        newThemeListView = new ThemeShopV2ForThemeList(context);
        newThemeListView.setId(R.id.theme_shop_v2_new_theme_list_main_view);

        return newThemeListView;
    }

    public View getBestThemeListView() {
        if (bestThemeListView != null) {
            return bestThemeListView;
        }
        bestThemeListView = new ThemeShopV2ForThemeList(context);
        bestThemeListView.setId(R.id.theme_shop_v2_best_theme_list_main_view);

        return bestThemeListView;
    }

    public View getDailyRecommendView() {
        if (dailyRecommendView != null) {
            return dailyRecommendView;
        }
        // The params map is empty, so the daily-recommend view is set up without extra query
        // values, unlike the theme lists, which get theirs later from the pager.
        HashMap params = new HashMap();
        dailyRecommendView = new ThemeShopV2ForDailyRecomment(context);
        dailyRecommendView.setId(R.id.theme_shop_v2_daily_recommend_main_view);
        ((ThemeShopV2ForDailyRecomment) dailyRecommendView).setupView(params);
        return dailyRecommendView;
    }
}
