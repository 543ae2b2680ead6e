/*
 * Click listener for the installed-widgets entry in the shop. It reports a statistics event
 * labelled with a string resource, clears the stored list of newly added widgets, hides the
 * activity's badge and opens InstalledWidgetActivity.
 */
package com.nd.hilauncherdev.widget.shop.view;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.widget.shop.data.WidgetPrefs;
import com.nd.android.pandahome.hd.R;

class WidgetShopInstalledClickListener implements View.OnClickListener {
    final WidgetShopActivity activity;

    WidgetShopInstalledClickListener(WidgetShopActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
    	StatisticsReporter.reportEvent(activity,
				5000201,activity.getResources().getString(R.string.widget_shop_stat_installed));
		WidgetPrefs.getInstance().clearNewAddedWidgets();
		activity.badgeText.setVisibility(View.GONE);
    	// An explicit intent names the installed-widget activity class directly, with no action or
    	// extras.
    	final Intent intent = new Intent();
		intent.setClass(activity, InstalledWidgetActivity.class);
		activity.startActivity(intent);
    }
}
