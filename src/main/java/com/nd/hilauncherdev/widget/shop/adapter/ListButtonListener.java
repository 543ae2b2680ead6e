package com.nd.hilauncherdev.widget.shop.adapter;

import android.view.View;

import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.widget.shop.data.WidgetItem;
import com.nd.hilauncherdev.widget.shop.data.WidgetPrefs;
import com.nd.android.pandahome.hd.R;

/**
 * Handles a click on a shop row's download button. It saves an install record tagged with the
 * adapter's stat source and reports a download event before it calls handleClick. Both are
 * therefore recorded even when handleClick stops for lack of storage or network. The name field
 * holds the detail URL that getView passes in.
 */
class ListButtonListener
        implements View.OnClickListener {
    final WidgetShopAdapter adapter;
    private final WidgetItem item;
    private final String name;

    ListButtonListener(WidgetShopAdapter adapter, WidgetItem item, String name) {
        this.adapter = adapter;
        this.item = item;
        this.name = name;
    }

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        WidgetPrefs.getInstance().saveInstallRecordExtra(this.item.getIdentifier(), 5000204, now, this.adapter.statSource);
        StatisticsReporter.reportEvent(this.adapter.context, 5000201, this.adapter.context.getResources().getString(R.string.widget_shop_stat_download));
        this.adapter.handleClick(this.item, this.name);
    }
}
