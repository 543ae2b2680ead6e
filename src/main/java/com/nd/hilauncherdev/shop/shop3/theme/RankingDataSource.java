/*
 * Maps each list the theme shop shows to one ThemeShopApi call and returns its PageResult
 * unchanged. Nine ranking getters pair a first-level type (charge, free, download) with a period
 * (weekly, monthly, total) for getThemesByFilter. The load* ranking methods call the matching
 * getter, and the remaining methods pass straight through to a dedicated ThemeShopApi query.
 * Nothing here caches or retries.
 */
package com.nd.hilauncherdev.shop.shop3.theme;

/**
 * 主题列表与排行榜的数据来源: 按列表类型取 ThemeShopApi 的一页
 */
public class RankingDataSource {

    /**
     * Paging arguments pass straight through, so page 2 with size 20 asks getThemesByFilter for
     * page 2 of the charge weekly list.
     */
    public static PageResult getChargeWeeklyRanking(int page, int pageSize) {
        return ThemeShopApi.getThemesByFilter(page, pageSize, FirstLevelType.CHARGE, RankingSecondType.WEEKLY);
    }

    public static PageResult getChargeMonthlyRanking(int page, int pageSize) {
        return ThemeShopApi.getThemesByFilter(page, pageSize, FirstLevelType.CHARGE, RankingSecondType.MONTHLY);
    }

    public static PageResult getChargeTotalRanking(int page, int pageSize) {
        return ThemeShopApi.getThemesByFilter(page, pageSize, FirstLevelType.CHARGE, RankingSecondType.TOTAL);
    }

    public static PageResult getFreeWeeklyRanking(int page, int pageSize) {
        return ThemeShopApi.getThemesByFilter(page, pageSize, FirstLevelType.FREE, RankingSecondType.WEEKLY);
    }

    public static PageResult getFreeMonthlyRanking(int page, int pageSize) {
        return ThemeShopApi.getThemesByFilter(page, pageSize, FirstLevelType.FREE, RankingSecondType.MONTHLY);
    }

    public static PageResult getFreeTotalRanking(int page, int pageSize) {
        return ThemeShopApi.getThemesByFilter(page, pageSize, FirstLevelType.FREE, RankingSecondType.TOTAL);
    }

    public static PageResult getDownloadWeeklyRanking(int page, int pageSize) {
        return ThemeShopApi.getThemesByFilter(page, pageSize, FirstLevelType.DOWNLOAD, RankingSecondType.WEEKLY);
    }

    public static PageResult getDownloadMonthlyRanking(int page, int pageSize) {
        return ThemeShopApi.getThemesByFilter(page, pageSize, FirstLevelType.DOWNLOAD, RankingSecondType.MONTHLY);
    }

    public static PageResult getDownloadTotalRanking(int page, int pageSize) {
        return ThemeShopApi.getThemesByFilter(page, pageSize, FirstLevelType.DOWNLOAD, RankingSecondType.TOTAL);
    }

    /**
     * Gives the same result as getChargeWeeklyRanking; each load* ranking method below forwards to
     * its get* twin with the same arguments.
     */
    public static PageResult loadChargeWeekly(int page, int pageSize) {
        return getChargeWeeklyRanking(page, pageSize);
    }

    public static PageResult loadChargeMonthly(int page, int pageSize) {
        return getChargeMonthlyRanking(page, pageSize);
    }

    public static PageResult loadChargeTotal(int page, int pageSize) {
        return getChargeTotalRanking(page, pageSize);
    }

    public static PageResult loadFreeWeekly(int page, int pageSize) {
        return getFreeWeeklyRanking(page, pageSize);
    }

    public static PageResult loadFreeMonthly(int page, int pageSize) {
        return getFreeMonthlyRanking(page, pageSize);
    }

    public static PageResult loadFreeTotal(int page, int pageSize) {
        return getFreeTotalRanking(page, pageSize);
    }

    public static PageResult loadDownloadWeekly(int page, int pageSize) {
        return getDownloadWeeklyRanking(page, pageSize);
    }

    public static PageResult loadDownloadMonthly(int page, int pageSize) {
        return getDownloadMonthlyRanking(page, pageSize);
    }

    public static PageResult loadDownloadTotal(int page, int pageSize) {
        return getDownloadTotalRanking(page, pageSize);
    }

    /**
     * The new, editor-recommended and user-recommended lists each call their own ThemeShopApi
     * method rather than getThemesByFilter.
     */
    public static PageResult loadNewThemes(int page, int pageSize) {
        return ThemeShopApi.getThemeList(page, pageSize);
    }

    public static PageResult loadEditorRecommended(int page, int pageSize) {
        return ThemeShopApi.getFeaturedThemes(page, pageSize);
    }

    public static PageResult loadUserRecommended(int page, int pageSize) {
        return ThemeShopApi.getStyleThemes(page, pageSize);
    }

    /**
     * Takes only a tag-id string; no page or size is passed, so this list is not paged here.
     */
    public static PageResult loadGuessThemes(String tagIds) {
        return ThemeShopApi.getGuessLike(tagIds);
    }

    /**
     * The argument order differs from ThemeShopApi, which takes page and size first and the author
     * id last.
     */
    public static PageResult loadAuthorThemes(String authorId, int page, int pageSize) {
        return ThemeShopApi.getAuthorThemes(page, pageSize, authorId);
    }

    /**
     * Same reordering: the category id moves from first to last.
     */
    public static PageResult loadCategoryThemes(String categoryId, int page, int pageSize) {
        return ThemeShopApi.getCategoryThemes(page, pageSize, categoryId);
    }

    /**
     * Same reordering for the search key.
     */
    public static PageResult searchThemes(String key, int page, int pageSize) {
        return ThemeShopApi.searchThemes(page, pageSize, key);
    }
}
