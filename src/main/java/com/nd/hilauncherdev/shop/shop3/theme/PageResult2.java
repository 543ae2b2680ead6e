package com.nd.hilauncherdev.shop.shop3.theme;

/**
 * 推荐作者一页: 条目为 ThemeAuthor
 */
public class PageResult2 extends PageResult {
}
