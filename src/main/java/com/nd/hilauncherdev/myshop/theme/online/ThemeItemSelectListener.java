/*
 * Receives the theme a user picks; both the item and the card click listeners call it.
 */
package com.nd.hilauncherdev.myshop.theme.online;

import com.nd.hilauncherdev.myshop.theme.model.ThemeItem;

/**
 * 主题选择接口
 * 
 * 
 */
public interface ThemeItemSelectListener {

    void onThemeSelected(ThemeItem theme);
}
