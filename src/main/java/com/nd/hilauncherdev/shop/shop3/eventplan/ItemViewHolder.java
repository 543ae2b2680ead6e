/*
 * Caches the icon, title and price views of one grid cell, so they are looked up once per inflated
 * cell rather than on every bind. GridAdapter sets item on each bind, and ItemClickListener reads
 * it.
 */
package com.nd.hilauncherdev.shop.shop3.eventplan;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.shop.shop3.model.ThemeItem;

class ItemViewHolder {

    public ImageView icon;
    public TextView titleText;
    public TextView priceText;
    public ThemeItem item;

    final EveryDayView parent;

    public ItemViewHolder(EveryDayView parentView, View view) {
        this.parent = parentView;
        icon = (ImageView) view.findViewById(R.id.item_icon);
        titleText = (TextView) view.findViewById(R.id.item_title_text);
        priceText = (TextView) view.findViewById(R.id.price_text);
    }

}
