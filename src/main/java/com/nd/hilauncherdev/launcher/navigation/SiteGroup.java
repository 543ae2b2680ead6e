/*
 * Named group of navigation sites with a display index and a fold state that touch handling flips.
 */
package com.nd.hilauncherdev.launcher.navigation;

import java.util.List;

class SiteGroup {

    int index = 0;

    String name;

    List sites;

    boolean folded;

    /** {@inheritDoc} */
    @Override
    public boolean equals(final Object siteGroup) {
        // Equality goes by name alone, so index, sites and folded do not take part.
        boolean ret = false;
        if (siteGroup != null) {
            if (this == siteGroup) {
                ret = true;
            } else if (siteGroup instanceof SiteGroup) {
                ret = ((SiteGroup) siteGroup).name.equals(this.name);
            }
        }
        return ret;
    }

}
