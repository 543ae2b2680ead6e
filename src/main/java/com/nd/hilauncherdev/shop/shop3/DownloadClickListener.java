/*
 * Handles the download button of an order row. It reads the OrderItem from the OrderItemViewHolder
 * stored as the button's tag, copies it into a new ProductInfo and hands that to a new
 * ThemeDownloadManager with the owning list's context. When the platform reports a login, the
 * session token is added to the download URL as a SessionId parameter. Every click that starts a
 * download also shows a toast and logs a statistics event.
 */
package com.nd.hilauncherdev.shop.shop3;

import com.nd.android.pandahome.hd.R;

import android.util.Log;
import android.view.View;

import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.shop.ShopUtils;
import com.nd.hilauncherdev.shop.ndcomplatform.PlatformHelper;
import com.nd.hilauncherdev.shop.shop3.down.ThemeDownloadManager;
import com.nd.hilauncherdev.shop.shop3.model.OrderItem;
import com.nd.hilauncherdev.shop.shop3.model.ProductInfo;
import com.nd.hilauncherdev.shop.util.session.SessionStore;

class DownloadClickListener implements View.OnClickListener {

    final OrderListAdapter adapter;

    DownloadClickListener(OrderListAdapter orderListAdapter) {
        super();
        adapter = orderListAdapter;
    }

    @Override
    public void onClick(View view) {
        // OrderListAdapter.getView stores the row's holder as this button's tag before it attaches
        // the listener, so the holder's item is the item the row currently shows.
        OrderItem item = ((OrderItemViewHolder) view
                .getTag()).item;
        ProductInfo productinfo = new ProductInfo();
        productinfo.setId(item.getId());
        productinfo.setTitle(item.getTitle());
        productinfo.setPrice(item.getPrice());
        productinfo.setSubtitle("");
        productinfo.setImageUrl(item.getImageUrl());
        productinfo.setPayType("1");
        productinfo.setFlag("0");
        String url = item.getDownloadUrl();
        if (PlatformHelper.isLoggedIn()) {
            // 日志中不输出SessionId
            Log.d("ThemeShopV2ForManageOrderList.DownloadUrl", url);
            // The token is joined with an ampersand, so the download URL is expected to carry a
            // query already; String.valueOf turns a null URL into the text null instead of
            // throwing.
            url = (new StringBuilder(String.valueOf(url))).append("&SessionId=")
                    .append(SessionStore.getToken()).toString();
        }
        productinfo.setDownloadUrl(url);
        (new ThemeDownloadManager()).startDownload(adapter.owner.context,
                productinfo);
        ShopUtils.showToast(ShopUtils.getString(R.string.shopwp3_downloading));
        StatisticsReporter.logEvent(adapter.owner.context, 4010228);
    }
}
