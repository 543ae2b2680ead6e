/*
 * Fills the others tab's grid with one cell per wallpaper app, showing its icon and label, and
 * recycles cell views through OthersViewHolder.
 */
package com.nd.hilauncherdev.myshop.wallpaper.tab;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;

import java.util.List;

class OthersWallpaperAdapter extends BaseAdapter {
    final OthersWallpaperTab tab;
    private List wallpapers;

    public OthersWallpaperAdapter(OthersWallpaperTab tab, Context context, List wallpapers) {
        super();
        this.tab = tab;
        this.wallpapers = wallpapers;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return this.wallpapers != null ? this.wallpapers.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // getItem returns null and getItemId returns 0 for every row, so getView reads each row
        // straight from the list.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        OthersViewHolder holder;
        WallpaperAppInfo items = (WallpaperAppInfo) wallpapers.get(position);
        // A new cell is inflated and its views are looked up once, then stored in its tag; a
        // recycled cell reuses that holder.
        if (convertView == null) {
            holder = new OthersViewHolder(this);
            convertView = this.tab.inflater.inflate(R.layout.myshop_wallpaper_others_grid_item, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.myshop_wallpaper_others_icon);
            holder.appName = (TextView) convertView.findViewById(R.id.myshop_wallpaper_others_app_name);
            convertView.setTag(holder);
        } else {
            holder = (OthersViewHolder) convertView.getTag();
        }
        // appInfo is reassigned on every bind, so the holder points to the row the cell now shows.
        holder.appInfo = items;
        holder.icon.setImageDrawable(items.icon);
        holder.appName.setText(items.label);
        return convertView;
    }
}
