/*
 * Eagerly created process-wide singleton; its public productInfo starts null, and any caller may
 * read or replace it.
 */
package com.nd.hilauncherdev.shop.util;

import com.nd.hilauncherdev.shop.shop3.model.ProductInfo;

/**
 * 主题详情页当前显示的主题
 */
public class CurrentThemeHolder {

    private static final CurrentThemeHolder instance = new CurrentThemeHolder();

    public ProductInfo productInfo;

    public static CurrentThemeHolder getInstance() {
        return instance;
    }
}
