package com.nd.hilauncherdev.shop.shop3.model;

/**
 * 每日推荐 xml 中的一个 item
 */
public class RecommendThemeItem extends ThemeInfo {
}
