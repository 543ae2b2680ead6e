package com.nd.hilauncherdev.shop.shop3.theme;

/**
 * 热门搜索词: 条目为 String
 */
public class HotSearchResult extends PageResult {
}
