/*
 * Lazy pager for the three free ranking pages. When the base LazyViewPager asks for a page,
 * loadPage takes the child at that index and, if it is an idle ranking view, reloads it with a
 * params map from buildRankingParams. Indexes 0, 1 and 2 map to the FREE first-level type with the
 * WEEKLY, MONTHLY and TOTAL second-level types. Every call for those indexes also submits
 * statistics event 1120, whether or not a reload happened. Title changes are ignored.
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
public class RankingChannelTabLazyViewPager extends LazyViewPager {

    public RankingChannelTabLazyViewPager(Context context) {
        super(context);
    }

    public RankingChannelTabLazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RankingChannelTabLazyViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Always sets "type" to the RANKING list type and stores the two level values under their
     * keys. For page 1, for example, the map holds RANKING, FREE and MONTHLY values.
     */
    private HashMap buildRankingParams(int firstLevelType, int secondLevelType) {
        HashMap paramsMap = new HashMap();
        ThemeListType type = ThemeListType.RANKING;
        paramsMap.put("type", type.getValue());
        paramsMap.put("ranking_theme_first_type", firstLevelType);
        paramsMap.put("ranking_theme_second_type", secondLevelType);
        return paramsMap;
    }

    /**
     * Empty override; titles on this pager are fixed.
     */
    @Override
    public void onPageTitleChanged(int page, String title) {
    }

    @Override
    protected boolean loadPage(int page) {
        // getChildAt gives null for a missing child; the instanceof checks then fail and only the
        // statistics event is sent.
        View view = getChildAt(page);
        switch (page) {
            case 0:
                if (view instanceof ThemeShopV2ForRankingView) {
                    ThemeShopV2ForRankingView themeShopForRankingView = (ThemeShopV2ForRankingView) view;
                    // Only an idle view is reloaded, so selecting a page again while it is not
                    // idle leaves its content and request as they are.
                    if (themeShopForRankingView.isIdle()) {
                        themeShopForRankingView.reloadWithParams(
                                buildRankingParams(FirstLevelType.FREE.getValue(), RankingSecondType.WEEKLY.getValue()));
                    }

                }
                // Sent outside the idle check, so each selection of page 0 is reported, even
                // without a reload.
                StatisticsReporter.submitEvent(getContext(), 1120, "");
                break;
            case 1:
                if (view instanceof ThemeShopV2ForRankingView) {
                    ThemeShopV2ForRankingView themeShopForRankingView = (ThemeShopV2ForRankingView) view;
                    if (themeShopForRankingView.isIdle()) {
                        themeShopForRankingView.reloadWithParams(
                                buildRankingParams(FirstLevelType.FREE.getValue(), RankingSecondType.MONTHLY.getValue()));
                    }

                }
                StatisticsReporter.submitEvent(getContext(), 1120, "");
                break;
            case 2:
                if (view instanceof ThemeShopV2ForRankingView) {
                    ThemeShopV2ForRankingView themeShopForRankingView = (ThemeShopV2ForRankingView) view;
                    if (themeShopForRankingView.isIdle()) {
                        themeShopForRankingView.reloadWithParams(
                                buildRankingParams(FirstLevelType.FREE.getValue(), RankingSecondType.TOTAL.getValue()));
                    }

                }
                StatisticsReporter.submitEvent(getContext(), 1120, "");
                break;
        }
        // Indexes outside 0 to 2 do nothing but still return true.
        return true;
    }

}
