/*
 * Shows a load failure on the UI thread, posted there by onPageResult. For a first-page failure it
 * marks the view ready, hides the loading panel and shows the empty panel. For a later page it
 * only hides the more-loading row. Every failure also shows a network-failure toast.
 */
package com.nd.hilauncherdev.shop.shop3.eventplan;

import android.view.View;

import com.nd.hilauncherdev.shop.util.ToastUtils;
import com.nd.android.pandahome.hd.R;

class ShowErrorRunnable implements Runnable {

    final EveryDayView view;

    ShowErrorRunnable(EveryDayView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.firstPage) {
            view.ready = true;
            view.loadingLayout.setVisibility(View.GONE);
            view.emptyLayout.setVisibility(View.VISIBLE);
        } else {
            view.moreLoadingLayout.setVisibility(View.GONE);
        }
        ToastUtils.show(view.context, R.string.themeshop_network_failure);
    }

}
