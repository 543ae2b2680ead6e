/*
 * Shows a request-failure toast and adjusts the order-list layout. On the first page it hides the
 * content and shows the empty layout; otherwise it hides only the network-error layout.
 */
package com.nd.hilauncherdev.shop.shop3;

import com.nd.android.pandahome.hd.R;

import android.view.View;

import com.nd.hilauncherdev.shop.util.ToastUtils;

class ErrorDisplayRunnable implements Runnable {
    final ThemeShopV2ForManageOrderList owner;

    ErrorDisplayRunnable(ThemeShopV2ForManageOrderList owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (this.owner.firstPage) {
            this.owner.contentLayout.setVisibility(View.GONE);
            this.owner.emptyLayout.setVisibility(View.VISIBLE);
        } else {
            this.owner.networkErrorLayout.setVisibility(View.GONE);
        }
        ToastUtils.show(this.owner.context, R.string.theme_shop_request_failure);
    }
}
