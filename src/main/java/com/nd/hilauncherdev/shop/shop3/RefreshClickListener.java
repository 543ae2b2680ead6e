/*
 * Passes a click to the order-list screen's resetAndLoad.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final ThemeShopV2ForManageOrderList owner;

    RefreshClickListener(ThemeShopV2ForManageOrderList owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.resetAndLoad();
    }
}
