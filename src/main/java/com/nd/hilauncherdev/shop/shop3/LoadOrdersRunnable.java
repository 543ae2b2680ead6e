/*
 * Fetches one page of the order list and passes the result to the owning screen's handleResponse.
 * The request runs on whatever thread runs this runnable. Page number and page size are fixed when
 * the runnable is created.
 */
package com.nd.hilauncherdev.shop.shop3;

import com.nd.hilauncherdev.shop.shop3.theme.OrderListResult;
import com.nd.hilauncherdev.shop.shop3.theme.ThemeShopApi;

class LoadOrdersRunnable implements Runnable {
    final ThemeShopV2ForManageOrderList owner;
    private final int currentPage;
    private final int pageSize;

    LoadOrdersRunnable(
            ThemeShopV2ForManageOrderList owner,
            int currentPage,
            int pageSize) {
        this.owner = owner;
        this.currentPage = currentPage;
        this.pageSize = pageSize;
    }

    @Override
    public void run() {
        final OrderListResult result =
                ThemeShopApi.getOrderList(owner.context,
                        currentPage,
                        pageSize);
        owner.handleResponse(result);
    }
}
