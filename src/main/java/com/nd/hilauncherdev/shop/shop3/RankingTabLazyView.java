/*
 * Builds a ranking view with six possible lists but only three pager slots. The constructor
 * creates all six ThemeShopV2ForRankingView pages into rankingViews, adds the first three to a
 * RankingTabLazyViewPager, and gives the ViewPagerTab those three titles plus a popup list of all
 * six. The pager gets this view through setRankingTabView, so that when a slot's title changes it
 * can match the title against tabTitleIds and swap in the rankingViews entry with the same index.
 * Entry i of tabTitleIds therefore belongs with entry i of rankingViews, and both arrays must keep
 * the same order.
 */
package com.nd.hilauncherdev.shop.shop3;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import com.nd.hilauncherdev.myphone.mytheme.customview.CommonAppView;
import android.view.LayoutInflater;

import com.nd.hilauncherdev.shop.customview.ViewPagerTab;

import java.util.Arrays;

/**
 * 主题商城资源排行类型视图
 */
public class RankingTabLazyView extends CommonAppView {

	private Context context;

	public RankingTabLazyViewPager viewPager;
	public ViewPagerTab tabBar;
	
	/**
	 * True for the three views the constructor adds to the pager and false for the three reachable
	 * only through the popup.
	 */
	public boolean[] loadedFlags = new boolean[6];
	/**
	 * Holds all six views for the whole life of this object, so swapping a slot reuses an instance
	 * and keeps whatever it has loaded.
	 */
	public ThemeShopV2ForRankingView[] rankingViews = new ThemeShopV2ForRankingView[6];

	private ThemeShopV2ForRankingView rankingView1;
	private ThemeShopV2ForRankingView rankingView2;
	private ThemeShopV2ForRankingView rankingView3;
	private ThemeShopV2ForRankingView rankingView4;
	private ThemeShopV2ForRankingView rankingView5;
	private ThemeShopV2ForRankingView rankingView6;

	/**
	 * Pairs of free and charge titles: weekly, then monthly, then total. The first three (weekly
	 * free, weekly charge, monthly free) are the starting slot titles.
	 */
	public final int[] tabTitleIds = { R.string.theme_shop_v2_ranking_tab_weekly_free,
			R.string.theme_shop_v2_ranking_tab_weekly_charge,
			R.string.theme_shop_v2_ranking_tab_month_free,
			R.string.theme_shop_v2_ranking_tab_month_charge,
			R.string.theme_shop_v2_ranking_tab_total_free,
			R.string.theme_shop_v2_ranking_tab_total_charge };

	public RankingTabLazyView(final Context context) {
		super(context);
		this.context = context;

		inflateLayout(R.layout.theme_shop_v2_theme_ranking_viewpager);

		// init loadedFlags
		loadedFlags[0] = true;
		loadedFlags[1] = true;
		loadedFlags[2] = true;
		loadedFlags[3] = false;
		loadedFlags[4] = false;
		loadedFlags[5] = false;

		// init rankingViews
		rankingViews[0] = getRankingView1();
		rankingViews[1] = getRankingView2();
		rankingViews[2] = getRankingView3();
		rankingViews[3] = getRankingView4();
		rankingViews[4] = getRankingView5();
		rankingViews[5] = getRankingView6();

		viewPager = (RankingTabLazyViewPager) findViewById(R.id.theme_shop_v2_viewpager);

		// Only entries 0 to 2 fill slots at start; entries 3 to 5 enter the pager only when
		// refreshTab swaps them in.
		viewPager.addView(rankingViews[0]);
		viewPager.addView(rankingViews[1]);
		viewPager.addView(rankingViews[2]);

		tabBar = (ViewPagerTab) findViewById(R.id.theme_shop_v2_tab_bar);
		tabBar.setTitles(new String[] {
				context.getResources().getString(tabTitleIds[0]),
				context.getResources().getString(tabTitleIds[1]),
				context.getResources().getString(tabTitleIds[2]) });
		tabBar.setPager(viewPager);
		// The popup strings are the same resource strings refreshTab compares with equals, so a
		// popup item must be exactly one of these six to map to a view.
		tabBar.setPopupItems(Arrays
				.asList(new String[] {
						context.getResources().getString(tabTitleIds[0]),
						context.getResources().getString(tabTitleIds[1]),
						context.getResources().getString(tabTitleIds[2]),
						context.getResources().getString(tabTitleIds[3]),
						context.getResources().getString(tabTitleIds[4]),
						context.getResources().getString(tabTitleIds[5]) }));
		// Must be set before any title change reaches the pager, since refreshTab reads
		// tabTitleIds and rankingViews through this reference.
		viewPager.setRankingTabView(this);
		viewPager.setTabBar(tabBar);
	}

	@Override
	public void inflateLayout(int layoutId) {
		LayoutInflater.from(getContext()).inflate(layoutId, this);
	}

	/**
	 * Each getter returns its cached view if present, otherwise creates one and gives it a
	 * distinct view ID.
	 */
	public ThemeShopV2ForRankingView getRankingView1() {
		if (rankingView1 != null) {
			return rankingView1;
		}
		rankingView1 = new ThemeShopV2ForRankingView(context);
		rankingView1.setId(R.id.theme_shop_v2_ranking_weekly_main_view);

		return rankingView1;
	}

	public ThemeShopV2ForRankingView getRankingView2() {
		if (rankingView2 != null) {
			return rankingView2;
		}
		rankingView2 = new ThemeShopV2ForRankingView(context);
		rankingView2.setId(R.id.ranking_chargeweekly);

		return rankingView2;
	}

	public ThemeShopV2ForRankingView getRankingView3() {
		if (rankingView3 != null) {
			return rankingView3;
		}
		rankingView3 = new ThemeShopV2ForRankingView(context);
		rankingView3.setId(R.id.theme_shop_v2_ranking_monthly_main_view);

		return rankingView3;
	}

	public ThemeShopV2ForRankingView getRankingView4() {
		if (rankingView4 != null) {
			return rankingView4;
		}
		rankingView4 = new ThemeShopV2ForRankingView(context);
		rankingView4.setId(R.id.theme_shop_v2_charging_ranking_monthly_main_view);

		return rankingView4;
	}

	public ThemeShopV2ForRankingView getRankingView5() {
		if (rankingView5 != null) {
			return rankingView5;
		}
		rankingView5 = new ThemeShopV2ForRankingView(context);
		rankingView5.setId(R.id.theme_shop_v2_ranking_total_main_view);

		return rankingView5;
	}

	public ThemeShopV2ForRankingView getRankingView6() {
		if (rankingView6 != null) {
			return rankingView6;
		}
		rankingView6 = new ThemeShopV2ForRankingView(context);
		rankingView6.setId(R.id.theme_shop_v2_charging_ranking_ondemand_main_view);

		return rankingView6;
	}
}
