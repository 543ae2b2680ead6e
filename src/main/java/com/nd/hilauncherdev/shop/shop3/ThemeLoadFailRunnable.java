/*
 * Reports a failed theme list load. When enabled is set, it resets firstLoad, hides the loading
 * layout and shows the empty layout; otherwise it only hides the error layout. Both cases end with
 * a network-error toast.
 */
package com.nd.hilauncherdev.shop.shop3;

import com.nd.android.pandahome.hd.R;

import android.view.View;

import com.nd.hilauncherdev.shop.util.ToastUtils;

class ThemeLoadFailRunnable implements Runnable {

    final ThemeShopV2ForThemeList view;

    ThemeLoadFailRunnable(ThemeShopV2ForThemeList themeList) {
        super();
        view = themeList;
    }

    @Override
    public void run() {
        if (view.enabled) {
            view.firstLoad = true;
            view.loadingLayout.setVisibility(View.GONE);
            view.emptyLayout.setVisibility(View.VISIBLE);
        } else {
            view.errorLayout.setVisibility(View.GONE);
        }
        ToastUtils.showToast(view.context, R.string.shopwp3_network_error);
    }
}
