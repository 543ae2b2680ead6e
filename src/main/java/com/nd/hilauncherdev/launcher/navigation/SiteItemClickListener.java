/*
 * Handles taps in the favorite-site grid: it looks up the site at the tapped position, reports a
 * statistic that depends on the site's kind, and opens its URL. For history entries (kind 2) it
 * also saves the visit on a background thread. It then posts a DelayedRefresh one second later, so
 * the view re-reads its list after the save has had time to run.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.view.View;
import android.widget.AdapterView;

import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.kitset.util.ActivityUtils;
import com.nd.hilauncherdev.kitset.util.ChannelUtils;

class SiteItemClickListener implements AdapterView.OnItemClickListener {
    final NavigationFavoriteSiteView view;

    SiteItemClickListener(NavigationFavoriteSiteView siteView) {
        this.view = siteView;
    }

    @Override
    public void onItemClick(AdapterView parent, View childView, int position, long id) {
        FavoriteSite site = this.view.adapter.getSite(position);
        // A null site means there is nothing at that position, so the tap is ignored.
        if (null != site) {
            if (site.kind == 0) {
                // Default sites report their position as a label; position 3 outside the default
                // channel appends NavigationUtils.ITEM_SUFFIX, giving "3" plus the suffix instead
                // of "3".
                if ((position == 3) && (!ChannelUtils.isDefaultChannel())) {
                    StatisticsReporter.report(this.view.context, 3041205, "" + position + NavigationUtils.ITEM_SUFFIX);
                } else {
                    StatisticsReporter.report(this.view.context, 3041205, "" + position);
                }
            }
            if (site.kind == 1)
                StatisticsReporter.report(this.view.context, 3041216);

            if (site.kind == 2) {
                WebSiteHelper.saveSiteInBackground(this.view.context, site.name, site.url);
                this.view.getHandler().postDelayed(new DelayedRefresh(this), 1000L);
                StatisticsReporter.report(this.view.context, 3041217);
            }

            ActivityUtils.openUrl(this.view.context, site.url);
        }
    }
}
