/*
 * Caches one favorites grid item's icon and title views so reused items skip findViewById.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {

    final FavoriteSiteAdapter adapter;

    ViewHolder(final FavoriteSiteAdapter adapter) {
        this.adapter = adapter;
    }

    ImageView icon;

    TextView title;

}
