/*
 * Click handler for the favorites grid that acts on the clicked site's kind. Kind 3 opens the
 * add-site screen for a result and logs a statistics event. Kind 1 asks for confirmation before
 * deleting the site. Other kinds, and positions with no site, do nothing.
 */
package com.nd.hilauncherdev.launcher.navigation;

import com.nd.android.pandahome.hd.R;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.AdapterView;

import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;

class FavoriteSiteItemClickListener implements AdapterView.OnItemClickListener {

    final NavigationFavoriteSiteView siteView;

    private final NavigationView navigationView;

    private final Activity activity;

    FavoriteSiteItemClickListener(final NavigationFavoriteSiteView siteView, final Activity activity,
            final NavigationView navigationView) {
        this.siteView = siteView;
        this.activity = activity;
        this.navigationView = navigationView;
    }

    public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        final FavoriteSite site = this.siteView.adapter.getSite(position);
        if (site != null) {
            if (site.kind == 3) {
                // 添加
                final Intent intent = new Intent(this.siteView.context, AddNavFavoriteSiteActivity.class);
                this.activity.startActivityForResult(intent, 0);
                StatisticsReporter.report(this.siteView.context, 3041215);
            } else if (site.kind == 1) {
                // 删除
                final Resources res = this.siteView.context.getResources();
                // The message names the site. FavoriteDeleteClickListener does the removal and
                // both refreshes, while DialogDismissListener only closes the dialog.
                ViewFactory
                        .createDialogWithButtons(this.siteView.context, -1, res.getString(R.string.tip),
                                res.getString(R.string.nav_favorite_delete_tip, site.name), res.getString(R.string.cancel),
                                res.getString(R.string.delete), new FavoriteDeleteClickListener(this, site, this.navigationView),
                                new DialogDismissListener(this)).show();
            }
        }
    }

}
