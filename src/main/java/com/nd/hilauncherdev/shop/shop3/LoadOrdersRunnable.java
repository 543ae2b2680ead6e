package com.nd.hilauncherdev.shop.shop3;

import com.nd.hilauncherdev.shop.shop3.theme.OrderListResult;
import com.nd.hilauncherdev.shop.shop3.theme.ThemeShopApi;

class LoadOrdersRunnable implements Runnable {
    final ThemeShopV2ForManageOrderList owner;
    private final int paramCurrentPage;
    private final int paramPageSize;

    LoadOrdersRunnable(
            ThemeShopV2ForManageOrderList owner,
            int paramCurrentPage,
            int paramPageSize) {
        this.owner = owner;
        this.paramCurrentPage = paramCurrentPage;
        this.paramPageSize = paramPageSize;
    }

    @Override
    public void run() {
        final OrderListResult result =
                ThemeShopApi.getOrderList(owner.context,
                        paramCurrentPage,
                        paramPageSize);
        owner.handleResponse(result);
    }
}
