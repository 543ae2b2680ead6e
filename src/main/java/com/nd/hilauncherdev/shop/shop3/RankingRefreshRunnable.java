/*
 * Reloads the ranking at the current pageIndex with pageCount, so a retry fetches the same page
 * again instead of the next one.
 */
package com.nd.hilauncherdev.shop.shop3;

class RankingRefreshRunnable implements Runnable {

    final ThemeShopV2ForRankingView view;

    RankingRefreshRunnable(ThemeShopV2ForRankingView rankingView) {
        super();
        view = rankingView;
    }

    @Override
    public void run() {
        view.loadByType(view.pageIndex, view.pageCount);
    }
}
