/*
 * Lazy pager for the daily-recommendation tabs. The base LazyViewPager calls loadPage with a page
 * index, and this class looks at the child at that index and, for theme-list pages, gives it query
 * params the first time it loads. Page 0 gets a BEST-type list with the GUESS best-theme subtype,
 * and page 2 gets a NEW-type list. Page 1, when it is a daily-recommend view, has isLoading called
 * on it. Title changes are ignored.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.nd.hilauncherdev.shop.customview.LazyViewPager;
import com.nd.hilauncherdev.shop.shop3.theme.BestThemeType;
import com.nd.hilauncherdev.myshop.theme.model.ThemeListType;

import java.util.HashMap;

/**
 * 每日推荐查看类型
 */
public class DailyRecommentTabLazyViewPager extends LazyViewPager {

    public DailyRecommentTabLazyViewPager(Context context) {
        super(context);
    }

    public DailyRecommentTabLazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DailyRecommentTabLazyViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Empty override; tab titles here never change which view sits in a slot.
     */
    @Override
    public void onPageTitleChanged(int page, String title) {

    }

    @Override
    protected boolean loadPage(int page) {
        // getChildAt returns null for an index with no child; instanceof is then false, so nothing
        // loads, yet the method still returns true.
        View view = getChildAt(page);
        switch (page) {
            case 0:
                if (view instanceof ThemeShopV2ForThemeList) {
                    ThemeShopV2ForThemeList themeListForPager = (ThemeShopV2ForThemeList) view;
                    // The isFirstLoad guard sets params only once, so returning to the page does
                    // not reset an already loaded list.
                    if (themeListForPager.isFirstLoad()) {
                        HashMap params = new HashMap();
                        ThemeListType type = ThemeListType.BEST;
                        // The map keys are "type", "best_theme_type" and "name"; the values come
                        // from the enums' getValue.
                        params.put("type", type.getValue());
                        params.put("best_theme_type", BestThemeType.GUESS.getValue());
                        params.put("name", "");
                        themeListForPager.setParams(params);
                    }
                }
                break;
            case 1:
                if (view instanceof ThemeShopV2ForDailyRecomment) {
                    ThemeShopV2ForDailyRecomment themeShopForPagerList = (ThemeShopV2ForDailyRecomment) view;
                    themeShopForPagerList.isLoading();
                }
            case 2:
                if (view instanceof ThemeShopV2ForThemeList) {
                    ThemeShopV2ForThemeList themeListForPager = (ThemeShopV2ForThemeList) view;
                    if (themeListForPager.isFirstLoad()) {
                        HashMap params = new HashMap();
                        ThemeListType type = ThemeListType.NEW;
                        params.put("type", type.getValue());
                        params.put("name", "");
                        themeListForPager.setParams(params);
                    }
                }

        }
        return true;
    }
}
