/*
 * Touch handler for navigation site cells that acts only when a press and its release land on the
 * same cell. A released RecommendedSite either opens its URL, saves it and reloads favorites when
 * the target is the favorites view, or fills a listener's title and URL fields. A released group
 * header or fold toggle flips the group's fold state, adjusts the row count and re-lays out the
 * view.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.view.MotionEvent;

import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.kitset.util.ActivityUtils;
import com.nd.hilauncherdev.kitset.util.StringUtils;

class SiteTouchListener implements NavigationSiteTouchListener {

    final NavigationSiteView siteView;

    private final Object target;

    /**
     * Cell recorded on ACTION_DOWN; ACTION_UP acts only if the released cell equals it, and
     * SiteItem compares cells by bounds.
     */
    SiteItem selectedSite;

    SiteTouchListener(final NavigationSiteView siteView, final Object target) {
        this.siteView = siteView;
        this.target = target;
    }

    public void onTouch(final SiteItem site, final MotionEvent event) {
        // Only down and up are handled; move or cancel events leave selectedSite unchanged.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                this.selectedSite = site;
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (site.equals(this.selectedSite)) {
                    final Object siteObject = site.getData();
                    if (siteObject instanceof RecommendedSite) {
                        final RecommendedSite recommendedSite = (RecommendedSite) siteObject;
                        // A site with an empty URL does nothing.
                        if (!StringUtils.isEmpty(recommendedSite.url)) {
                            // The favorites view is checked first, so a target that is both kinds
                            // takes only the favorites path.
                            if (this.target instanceof NavigationFavoriteSiteView) {
                                final NavigationFavoriteSiteView favoriteView = (NavigationFavoriteSiteView) target;
                                StatisticsReporter.report(this.siteView.context, 3041204, site.getSubtitle());
                                ActivityUtils.openUrl(this.siteView.context, recommendedSite.url);
                                WebSiteHelper.saveSiteInBackground(this.siteView.context, recommendedSite.title, recommendedSite.url);
                                NavigationUtils.reloadFavorites(this.siteView.context, recommendedSite.title, favoriteView);
                                // The list is refreshed again one second later on the view's
                                // handler, after the save started in the background above.
                                this.siteView.handler.postDelayed(new FavoriteViewRefresher(this, favoriteView), 1000);
                            } else if (this.target instanceof NavigationSiteListener) {
                                final NavigationSiteListener navigationSiteListener = (NavigationSiteListener) target;
                                navigationSiteListener.fillFields(recommendedSite.title, recommendedSite.url);
                            }
                        }
                    } else if (siteObject instanceof SiteGroup || siteObject instanceof SiteGroupItem) {
                        final SiteGroup group;
                        // A header and a fold toggle lead to the same group, so both flip the same
                        // state.
                        if (siteObject instanceof SiteGroupItem) {
                            group = ((SiteGroupItem) siteObject).group;
                        } else {
                            group = (SiteGroup) siteObject;
                        }
                        group.folded = !group.folded;
                        // Groups of three or fewer sites change no rows. Larger groups change by
                        // (n - 3 - 1) / 4 + 1 rows, so 8 sites give 4 / 4 + 1 = 2 rows. Those rows
                        // are added when folded becomes true and removed when it becomes false.
                        if (group.sites.size() > 3) {
                            final int diff = (group.sites.size() - 3 - 1) / 4 + 1;
                            this.siteView.rowCount = group.folded ? this.siteView.rowCount + diff : this.siteView.rowCount - diff;
                        }
                        this.siteView.requestLayout();
                        this.siteView.dirty = true;
                    }
                }
                break;
            }
        }
    }

}
