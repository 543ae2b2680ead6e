/*
 * Holds the views of one shop list row so the adapter can reuse them instead of looking them up
 * again; only the adapter reference is set here, and the view fields are filled by other code.
 */
package com.nd.hilauncherdev.widget.shop.adapter;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.widget.shop.view.WidgetShopItemPercentView;

class ItemViewHolder {
    RelativeLayout rootLayout;
    FrameLayout previewContainer;
    ImageView iconView;
    TextView nameView;
    ImageView statusIcon;
    Button actionButton;
    LinearLayout progressContainer;
    WidgetShopItemPercentView percentView;
    final WidgetShopAdapter shopAdapter;

    ItemViewHolder(WidgetShopAdapter adapter) {
        this.shopAdapter = adapter;
    }
}
