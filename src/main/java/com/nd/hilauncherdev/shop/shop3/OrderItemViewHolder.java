/*
 * Holds the views of one order row so getView can rebind a recycled row without calling
 * findViewById again. The item field is reassigned on each bind and read back by
 * DownloadClickListener through the button's tag.
 */
package com.nd.hilauncherdev.shop.shop3;

import com.nd.android.pandahome.hd.R;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.shop.shop3.model.OrderItem;

class OrderItemViewHolder {

    final ThemeShopV2ForManageOrderList owner;

    public ImageView icon;

    public TextView titleText;

    public TextView subtitleText;

    public Button firstButton;

    public Button secondButton;

    /**
     * OrderListAdapter.getView sets this on every bind, so it names the item the row currently
     * displays, not the one it was first inflated for.
     */
    public OrderItem item;

    public OrderItemViewHolder(ThemeShopV2ForManageOrderList orderList, View view) {
        super();
        owner = orderList;
        icon = (ImageView) view.findViewById(R.id.shopwp3_theme_item_icon);
        titleText = (TextView) view.findViewById(R.id.shopwp3_theme_item_title);
        subtitleText = (TextView) view
                .findViewById(R.id.shopwp3_theme_item_subtitle);
        firstButton = (Button) view.findViewById(R.id.button_first);
        secondButton = (Button) view.findViewById(R.id.button_second);
    }
}
