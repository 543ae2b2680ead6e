/*
 * List adapter for the favorites grid that turns FavoriteSite entries into item views. Each view's
 * background and icon depend on the site's kind, the favorites view's hideFavorites flag and
 * whether a downloaded icon is present. Reused views keep their ViewHolder in the view's tag, so
 * the child views are looked up only once.
 */
package com.nd.hilauncherdev.launcher.navigation;

import com.nd.android.pandahome.hd.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

class FavoriteSiteAdapter extends BaseAdapter {

    /**
     * The constructor replaces this empty list with the caller's list reference, so later changes
     * to that list show after notifyDataSetChanged.
     */
    private List sites = new ArrayList();

    private LayoutInflater inflater;

    final NavigationFavoriteSiteView favoriteView;

    public FavoriteSiteAdapter(final NavigationFavoriteSiteView favoriteView, final List data) {
        this.favoriteView = favoriteView;
        this.inflater = LayoutInflater.from(this.favoriteView.context);
        this.sites = data;
    }

    public FavoriteSite getSite(final int position) {
        // Positions at or above the size give null instead of throwing, and getView then returns a
        // blank view.
        return position < this.sites.size() ? (FavoriteSite) this.sites.get(position) : null;
    }

    public int getCount() {
        return this.sites.size();
    }

    public Object getItem(final int position) {
        return getSite(position);
    }

    public long getItemId(final int position) {
        // Every item reports id 0, so ids cannot tell items apart.
        return 0;
    }

    public View getView(final int position, View convertView, final ViewGroup parent) {
        final FavoriteSite site = getSite(position);
        if (site == null) {
            convertView = new View(this.favoriteView.context);
        } else {
            final ViewHolder holder;
            if (convertView == null) {
                convertView = this.inflater.inflate(R.layout.workspace_app_item, null);
                holder = new ViewHolder(this);
                holder.icon = (ImageView) convertView.findViewById(R.id.favorite_app_icon);
                holder.title = (TextView) convertView.findViewById(R.id.favorite_app_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final View background = convertView.findViewById(R.id.favorite_bg);
            // Kind 0 gets the hidden style only while hideFavorites is set. Kinds 1 and 2 get
            // their own styles. Everything else uses the default selector, including kind 3 and
            // kind 0 when not hidden.
            if (this.favoriteView.hideFavorites && site.kind == 0) {
                background.setBackgroundResource(R.drawable.nav_default_favorite_hidden_bg);
            } else if (site.kind == 1) {
                background.setBackgroundResource(R.drawable.favorite_app_custom_bg_selector);
            } else if (site.kind == 2) {
                background.setBackgroundResource(R.drawable.nav_default_favorite_shortcut_bg);
            } else {
                background.setBackgroundResource(R.drawable.workspace_app_item_bg_selector);
            }

            holder.title.setText(site.name);

            // A loaded bitmap always wins. Otherwise kind 3 shows the add icon and other nonzero
            // kinds the default shortcut icon. Kind 0 uses the site's position field as a drawable
            // resource id.
            if (site.icon != null) {
                holder.icon.setImageBitmap(site.icon);
            } else if (site.kind == 3) {
                holder.icon.setImageResource(R.drawable.nav_favorite_item_add_icon_selector);
            } else if (site.kind != 0) {
                holder.icon.setImageResource(R.drawable.nav_default_shortcut_cion);
            } else {
                holder.icon.setImageResource(site.position);
            }
        }
        return convertView;
    }

}
