/*
 * Caches one grid row's icon, title and action button, looked up once from the row layout,
 * together with the item currently bound to that row; AppSoftAdapter keeps it in the row's tag.
 */
package com.nd.hilauncherdev.shop.shop3.appsoft;

import com.nd.android.pandahome.hd.R;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.appmarket.AppMarketItem;

class ViewHolder {

    final AppSoftAdapter adapter;

    public ImageView icon;

    public TextView title;

    public Button actionButton;

    public AppMarketItem appInfo;

    public ViewHolder(AppSoftAdapter adapter, View view) {
        this.adapter = adapter;
        icon = (ImageView) view.findViewById(R.id.image);
        title = (TextView) view.findViewById(R.id.name);
        actionButton = (Button) view.findViewById(R.id.operatebtn);

    }

}
