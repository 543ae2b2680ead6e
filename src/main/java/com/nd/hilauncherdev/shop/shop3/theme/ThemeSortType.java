/*
 * Two plain constants with no numeric mapping and no UNKNOWN fallback, unlike the ranking enums.
 */
package com.nd.hilauncherdev.shop.shop3.theme;

/**
 * 计数用的主题排序: 最新, 编辑推荐
 */
public enum ThemeSortType {

    NEWEST,

    EDITOR
}
