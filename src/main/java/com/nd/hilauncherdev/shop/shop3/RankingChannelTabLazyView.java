/*
 * Builds a three-tab ranking view. The constructor inflates a layout with a
 * RankingChannelTabLazyViewPager and a ViewPagerTab, adds three ThemeShopV2ForRankingView pages,
 * sets three titles from tabTitleIds, and links the tab bar and the pager. Each page comes from a
 * cached getter that creates it on the first call and gives it its own view ID. The pages are
 * empty when added; the pager's loadPage decides what they show, mapping index 0, 1 and 2 to free
 * weekly, monthly and total rankings.
 */
package com.nd.hilauncherdev.shop.shop3;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import com.nd.hilauncherdev.myphone.mytheme.customview.CommonAppView;
import android.view.LayoutInflater;

import com.nd.hilauncherdev.shop.customview.ViewPagerTab;

/**
 * 主题商城资源排行类型视图
 */
public class RankingChannelTabLazyView extends CommonAppView {

    private Context context;

    /**
     * Declared as the concrete subclass; the cast below throws ClassCastException if the layout's
     * pager is a different type.
     */
    public RankingChannelTabLazyViewPager viewPager;
    public ViewPagerTab tabBar;

    private ThemeShopV2ForRankingView rankingView1;
    private ThemeShopV2ForRankingView rankingView2;
    private ThemeShopV2ForRankingView rankingView3;

    /**
     * Entry i is the title of page i, matching the order in which the getters add the pages.
     */
    public final int[] tabTitleIds = {R.string.theme_shop_v2_ranking_tab_weekly_free,
            R.string.theme_shop_v2_ranking_tab_month_free,
            R.string.theme_shop_v2_ranking_tab_total_free};

    public RankingChannelTabLazyView(Context context) {
        super(context);
        this.context = context;

        inflateLayout(R.layout.theme_shop_v2_theme_ranking_channel_viewpager);
        viewPager = (RankingChannelTabLazyViewPager) findViewById(R.id.theme_shop_v2_viewpager);

        // The add order (weekly, monthly, total) must match the index cases in the pager's
        // loadPage.
        viewPager.addView(getRankingView1());
        viewPager.addView(getRankingView2());
        viewPager.addView(getRankingView3());

        tabBar = (ViewPagerTab) findViewById(R.id.theme_shop_v2_tab_bar);
        tabBar.setTitles(new String[]{context.getResources().getString(tabTitleIds[0]),
                context.getResources().getString(tabTitleIds[1]),
                context.getResources().getString(tabTitleIds[2])});
        tabBar.setPager(viewPager);
        viewPager.setTabBar(tabBar);
    }

    @Override
    public void inflateLayout(int layoutId) {
        LayoutInflater.from(getContext()).inflate(layoutId, this);
    }

    public ThemeShopV2ForRankingView getRankingView1() {
        if (rankingView1 != null) {
            return rankingView1;
        }
        // Created with no params; the first loadPage for its index fills it.
        rankingView1 = new ThemeShopV2ForRankingView(context);
        rankingView1.setId(R.id.theme_shop_v2_ranking_weekly_main_view);

        return rankingView1;
    }

    public ThemeShopV2ForRankingView getRankingView2() {
        if (rankingView2 != null) {
            return rankingView2;
        }
        rankingView2 = new ThemeShopV2ForRankingView(context);
        rankingView2.setId(R.id.theme_shop_v2_ranking_monthly_main_view);

        return rankingView2;
    }

    public ThemeShopV2ForRankingView getRankingView3() {
        if (rankingView3 != null) {
            return rankingView3;
        }
        rankingView3 = new ThemeShopV2ForRankingView(context);
        rankingView3.setId(R.id.theme_shop_v2_ranking_total_main_view);

        return rankingView3;
    }
}
