/*
 * Retry button: asks the order-list screen for the same page and page size again, then reports a
 * statistics event.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.view.View;

import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;

class OrderRetryClickListener implements View.OnClickListener {
    final ThemeShopV2ForManageOrderList owner;

    OrderRetryClickListener(ThemeShopV2ForManageOrderList owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.requestOrders(owner.currentPage, owner.pageSize);

        StatisticsReporter.report(owner.context, 4010227);
    }
}
