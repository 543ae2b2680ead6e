/*
 * Supplies grid cells for the loaded themes and appends each new page after dropping ids already
 * shown. It keeps a list of items and a parallel list of ids; ItemClickListener passes the ids on
 * to the detail screen. Icons load through ImageLoader. Each icon view is tagged with its URL so
 * that IconLoadedCallback can find the cell when an image arrives later. ScrollListener writes
 * lastVisibleIndex, which drives paging.
 */
package com.nd.hilauncherdev.shop.shop3.eventplan;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.nd.hilauncherdev.shop.ShopUtils;
import com.nd.hilauncherdev.shop.shop3.ImageLoader;
import com.nd.hilauncherdev.shop.shop3.model.ThemeItem;

import java.util.ArrayList;
import java.util.List;
import com.nd.android.pandahome.hd.R;

class GridAdapter extends BaseAdapter {

    final EveryDayView view;

    /**
     * Written by ScrollListener on every scroll and compared with the last position to decide when
     * to fetch the next page.
     */
    int lastVisibleIndex = 0;

    GridView gridView;

    private List items;

    private ImageLoader imageLoader;

    /**
     * Kept in the same order as items, so a grid position is also an index into this list.
     */
    private final ArrayList itemIds = new ArrayList();

    AbsListView.OnScrollListener scrollListener = new ScrollListener(this);

    public GridAdapter(EveryDayView view, GridView gridView) {
        this.view = view;
        this.gridView = gridView;
        imageLoader = new ImageLoader();
        items = new ArrayList();
        this.gridView.setOnScrollListener(scrollListener);
    }

    /**
     * Checks ids against the view's loadedIds and records each id as it passes, so repeats within
     * a single batch are also dropped. For example, with "a" already loaded, the batch [a, b, b]
     * yields [b].
     */
    private List filterNew(List items) {
        List list = new ArrayList();
        for (int i = 0; i < items.size(); ++i) {
            ThemeItem item = (ThemeItem) items.get(i);
            String id = item.getId();
            if (this.view.loadedIds.get(id) != null) {
                continue;
            }
            view.loadedIds.put(id, id);
            list.add(item);
        }
        return list;
    }

    public ArrayList getItemIds() {
        return itemIds;
    }

    public void addItems(List items) {
        items = filterNew(items);
        this.items.addAll(items);
        for (int i = 0; i < items.size(); i++) {
            itemIds.add(((ThemeItem) items.get(i)).getId());
        }
        notifyDataSetChanged();
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * Uses the position as the id, since items are only appended and never reordered.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        ItemViewHolder holder;

        if (convertView == null) {
            convertView = view.inflater.inflate(R.layout.theme_shop_v2_theme_list_grid_item, null);
            holder = new ItemViewHolder(this.view, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        ThemeItem item = (ThemeItem) items.get(position);
        holder.item = item;

        // Retagging on every bind means a late image for this cell's previous URL no longer
        // matches, so it is not drawn into a recycled cell.
        holder.icon.setTag(item.getIconUrl());
        Drawable drawable = imageLoader.loadImage(item.getIconUrl(), new IconLoadedCallback(this));

        // A null drawable means the image is not ready yet, so a placeholder is shown until
        // IconLoadedCallback replaces it.
        if (drawable == null) {
            holder.icon.setImageResource(R.drawable.theme_shop_v2_theme_no_find_small);
        } else {
            holder.icon.setImageDrawable(drawable);
        }

        // an empty price is shown as free
        String price = item.getPrice();
        if (item.getExtra() == null) {
        }

        if (ShopUtils.isEmptyString(price)) {
            price = ShopUtils.getString(R.string.text_for_free);
            ShopUtils.setViewVisible(holder.priceText, false);
        } else {
            price = String.format(ShopUtils.getString(R.string.theme_shop_v2_theme_price), price);
            ShopUtils.setViewVisible(holder.priceText, true);
        }

        holder.priceText.setText(price);
        holder.titleText.setText(item.getName());

        return convertView;
    }

}
