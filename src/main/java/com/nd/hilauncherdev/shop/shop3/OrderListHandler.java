/*
 * Passes order-list results, on this handler's thread, to the screen. Only message code 1 is
 * handled: it hides the content, network-error and empty layouts, then passes the item list and
 * page info to showOrders.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.nd.hilauncherdev.shop.shop3.model.PageInfo;

import java.util.List;

class OrderListHandler extends Handler {
    final ThemeShopV2ForManageOrderList owner;

    OrderListHandler(ThemeShopV2ForManageOrderList owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                owner.contentLayout.setVisibility(View.GONE);
                owner.networkErrorLayout.setVisibility(View.GONE);
                owner.emptyLayout.setVisibility(View.GONE);
                // obj must be an Object array holding the item list first and the page info
                // second; a null obj leaves all three layouts hidden.
                Object[] objects = (Object[]) msg.obj;
                if (objects != null) {
                    List items = (List) objects[0];
                    PageInfo page = (PageInfo) objects[1];
                    owner.showOrders(items, page);
                }
                break;
            default:
                break;
        }
    }

}
