/*
 * Lists FavoriteSite entries for AddNavFavoriteSiteActivity in a recycled bookmark row, showing
 * each site's name as the title and its URL beneath it. The list starts null and is assigned by
 * reference through setItems. setItems does not notify observers, so a caller that changes the
 * list while the adapter is attached must trigger a refresh itself.
 */
package com.nd.hilauncherdev.launcher.navigation;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

class SearchEngineAdapter extends BaseAdapter{

    final AddNavFavoriteSiteActivity activity;

    SearchEngineAdapter(AddNavFavoriteSiteActivity addSiteActivity, Context ctx) {
        super();
        activity = addSiteActivity;
        context = ctx;
    }

    public void clearItems() {
        // setItems must have been called before this, since items starts null; the given list is
        // emptied in place.
        items.clear();
        notifyDataSetInvalidated();
    }

    public void setItems(List list) {
        items = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, giving a count of 0 and null items.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return items == null ? null : items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupHolder holder;
        if (convertView == null) {
            holder = new GroupHolder(this);
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.nav_bookmark_list_item, null);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.subtitle = (TextView) convertView.findViewById(R.id.content);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        // Items must be FavoriteSite objects, because the cast fails for any other type.
        if( items != null && items.size() > 0)
        {
            holder.title.setText(((FavoriteSite)items.get(position)).name);
            holder.subtitle.setText(((FavoriteSite)items.get(position)).url);

        }
        
        return convertView;
    }

    private List items;
    private Context context;
    
}
