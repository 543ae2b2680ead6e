/*
 * Lazy pager for the six-way ranking view, where each of three slots can show any of six rankings
 * picked from the tab popup. loadPage fills the slot's current child when it is idle, using fixed
 * params per index (free weekly, charge weekly, free monthly), and reports event 1120 on every
 * call for those indexes. When a slot's title changes, refreshTab replaces the child at that slot
 * with the rankingViews entry whose resource title equals the new title. Entries 3 to 5 are
 * reloaded there if they are idle. setRankingTabView must be called before any title change.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.shop.customview.LazyViewPager;
import com.nd.hilauncherdev.shop.shop3.theme.FirstLevelType;
import com.nd.hilauncherdev.shop.shop3.theme.RankingSecondType;
import com.nd.hilauncherdev.myshop.theme.model.ThemeListType;

import java.util.HashMap;

/**
 * 资源排行查看类型
 */
public class RankingTabLazyViewPager extends LazyViewPager {

	/**
	 * The owning view, whose tabTitleIds and rankingViews refreshTab reads; null until
	 * setRankingTabView is called.
	 */
	private RankingTabLazyView rankingTabView;

	public RankingTabLazyViewPager(Context context) {
		super(context);
	}

	public RankingTabLazyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RankingTabLazyViewPager(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Always sets "type" to RANKING. For example, entry 5 in refreshTab gets RANKING, CHARGE and
	 * TOTAL values.
	 */
	private HashMap buildRankingParams(int firstLevelType, int secondLevelType) {
		HashMap paramsMap = new HashMap();
		ThemeListType type = ThemeListType.RANKING;
		paramsMap.put("type", type.getValue());
		paramsMap.put("ranking_theme_first_type", firstLevelType);
		paramsMap.put("ranking_theme_second_type", secondLevelType);
		return paramsMap;
	}

	@Override
	public void onPageTitleChanged(int page, String title) {
		// The range check keeps removeViewAt valid; with three children, page 3 or -1 is ignored.
		if (page >= 0 && page < getChildCount())
			refreshTab(page, title);
	}

	public void setRankingTabView(RankingTabLazyView tabView) {
		rankingTabView = tabView;
	}

	void refreshTab(int page, String title) {
		// The old child is removed first and the new one is added at the same index, so the slot
		// keeps its position. A title that matches none of the six leaves the slot with no child.
		removeViewAt(page);
		
		// Each branch looks up the resource string and compares it with equals, and the first
		// match wins; title must be non-null.
		if(title.equals(getContext().getResources().getString(rankingTabView.tabTitleIds[0]))){
			// Entries 0 to 2 are re-added without a reload; their params come from loadPage.
			addView(rankingTabView.rankingViews[0], page);
		}else if(title.equals(getContext().getResources().getString(rankingTabView.tabTitleIds[1]))){
			addView(rankingTabView.rankingViews[1], page);
		}else if(title.equals(getContext().getResources().getString(rankingTabView.tabTitleIds[2]))){
			addView(rankingTabView.rankingViews[2], page);
		}else if(title.equals(getContext().getResources().getString(rankingTabView.tabTitleIds[3]))){
			// Entries 3 to 5 get params only here: 3 is CHARGE MONTHLY, 4 is FREE TOTAL and 5 is
			// CHARGE TOTAL.
			ThemeShopV2ForRankingView themeShopForRankingView = rankingTabView.rankingViews[3];
	        if (themeShopForRankingView.isIdle()) {
	        	themeShopForRankingView.reloadWithParams(
	                    this.buildRankingParams(
	                    		FirstLevelType.CHARGE.getValue(), 
	                    		RankingSecondType.MONTHLY.getValue()));
	        	// Here the event is sent only when a reload starts, unlike loadPage, which reports
	        	// on every call.
	        	StatisticsReporter.submitEvent(getContext(), 1120, "");
	        }
			addView(themeShopForRankingView, page);
		}else if(title.equals(getContext().getResources().getString(rankingTabView.tabTitleIds[4]))){
			ThemeShopV2ForRankingView themeShopForRankingView = rankingTabView.rankingViews[4];
	        if (themeShopForRankingView.isIdle()) {
	        	themeShopForRankingView.reloadWithParams(
	                    this.buildRankingParams(
	                    		FirstLevelType.FREE.getValue(), 
	                    		RankingSecondType.TOTAL.getValue()));
	        	StatisticsReporter.submitEvent(getContext(), 1120, "");
	        }
			addView(themeShopForRankingView, page);
		}else if(title.equals(getContext().getResources().getString(rankingTabView.tabTitleIds[5]))){
			ThemeShopV2ForRankingView themeShopForRankingView = rankingTabView.rankingViews[5];
	        if (themeShopForRankingView.isIdle()) {
	        	themeShopForRankingView.reloadWithParams(
	                    this.buildRankingParams(
	                    		FirstLevelType.CHARGE.getValue(), 
	                    		RankingSecondType.TOTAL.getValue()));
	        	StatisticsReporter.submitEvent(getContext(), 1120, "");
	        }
			addView(themeShopForRankingView, page);
		}
	}

	@Override
	protected boolean loadPage(int page) {
		// The params depend only on the slot index, not on which rankingViews entry sits in the
		// slot. A null child fails instanceof and only reports the event.
		View view = getChildAt(page);
		switch (page) {
		case 0:
			if (view instanceof ThemeShopV2ForRankingView) {
				ThemeShopV2ForRankingView themeShopForRankingView = (ThemeShopV2ForRankingView) view;
				if (themeShopForRankingView.isIdle()) {
					themeShopForRankingView.reloadWithParams(buildRankingParams(
							FirstLevelType.FREE.getValue(), RankingSecondType.WEEKLY.getValue()));
				}

			}
			StatisticsReporter.submitEvent(getContext(), 1120, "");
			break;
		case 1:
			if (view instanceof ThemeShopV2ForRankingView) {
				ThemeShopV2ForRankingView themeShopForRankingView = (ThemeShopV2ForRankingView) view;
				if (themeShopForRankingView.isIdle()) {
					themeShopForRankingView.reloadWithParams(buildRankingParams(
							FirstLevelType.CHARGE.getValue(), RankingSecondType.WEEKLY.getValue()));
				}

			}
			StatisticsReporter.submitEvent(getContext(), 1120, "");
			break;
		case 2:
			if (view instanceof ThemeShopV2ForRankingView) {
				ThemeShopV2ForRankingView themeShopForRankingView = (ThemeShopV2ForRankingView) view;
				if (themeShopForRankingView.isIdle()) {
					themeShopForRankingView.reloadWithParams(buildRankingParams(
							FirstLevelType.FREE.getValue(), RankingSecondType.MONTHLY.getValue()));
				}

			}
			StatisticsReporter.submitEvent(getContext(), 1120, "");
			
			break;
		}
		// Indexes outside 0 to 2 do nothing but still return true.
		return true;
	}

}
