/*
 * Reports a failed ranking load on the UI thread. On a first load it marks the view idle, hides
 * the loading view and shows rankingTabTwo; on a later page load it only hides rankingTabOne. Both
 * cases end with a network-error toast.
 */
package com.nd.hilauncherdev.shop.shop3;

import com.nd.android.pandahome.hd.R;

import android.view.View;

import com.nd.hilauncherdev.shop.util.ToastUtils;

class RankingLoadFailRunnable implements Runnable {

    final ThemeShopV2ForRankingView view;

    RankingLoadFailRunnable(ThemeShopV2ForRankingView rankingView) {
        super();
        view = rankingView;
    }

    @Override
    public void run() {
        if (view.firstLoad) {
            view.idle = true;
            view.loadingView.setVisibility(View.GONE);
            view.rankingTabTwo.setVisibility(View.VISIBLE);
        } else {
            view.rankingTabOne.setVisibility(View.GONE);
        }
        ToastUtils.showToast(view.context, R.string.shopwp3_network_error);
    }
}
