/*
 * Lazy pager whose only lazily loaded page is the order list; page titles never change.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.nd.hilauncherdev.shop.customview.LazyViewPager;

/**
 * 管理页的分页: 设置与下载任务在建好时已载入, 订单页在第一次显示时才取订单
 */
public class ManageTabLazyViewPager extends LazyViewPager {

    public ManageTabLazyViewPager(Context context) {
        super(context);
    }

    public ManageTabLazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onPageTitleChanged(int index, String newTitle) {
    }

    @Override
    protected boolean loadPage(int itemIndex) {
        // Assumes that child order equals page index. For any page other than the order list
        // nothing is loaded, and true is still returned.
        View page = getChildAt(itemIndex);
        if (page instanceof ThemeShopV2ForManageOrderList)
            ((ThemeShopV2ForManageOrderList) page).resetAndLoad();
        return true;
    }
}
