package com.nd.hilauncherdev.shop.shop3.theme;

/**
 * 主题分类列表: 条目为 CategoryItem
 */
public class ThemeListResponse extends PageResult {
}
