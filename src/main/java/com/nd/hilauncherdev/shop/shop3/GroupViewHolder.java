/*
 * Caches the title, subtitle, count and expand-indicator views of one group header row.
 * getGroupView finds them once per inflated view and reuses them, through the view's tag, when the
 * row is recycled.
 */
package com.nd.hilauncherdev.shop.shop3;

import com.nd.android.pandahome.hd.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class GroupViewHolder {
    final DownloadTaskAdapter owner;
    public TextView titleView;
    public TextView subtitleView;
    public TextView countView;
    public ImageView indicator;

    public GroupViewHolder(DownloadTaskAdapter owner, View view) {
        this.owner = owner;
        this.titleView = ((TextView) view.findViewById(R.id.theme_shop_group_title));
        this.subtitleView = ((TextView) view.findViewById(R.id.theme_shop_group_subtitle));
        this.countView = ((TextView) view.findViewById(R.id.theme_shop_download_count));
        this.indicator = ((ImageView) view
                .findViewById(R.id.theme_shop_group_indicator));
    }
}
