/*
 * Holds an order row's label view; OrderListAdapter keeps it as the row's tag.
 */
package com.nd.hilauncherdev.menu.personal;

import android.widget.TextView;

class OrderViewHolder {
    TextView label;
    final OrderListAdapter owner;

    OrderViewHolder(OrderListAdapter orderlistadapter) {
        owner = orderlistadapter;
    }
}
