/*
 * List adapter that lays the one-key wallpapers out two per row. addItems drops items whose id is
 * already in the view's shared cache, appends the rest together with their ids, and publishes the
 * list through view.resultHolder. clearItems empties the list, the ids and the cache together.
 * getView sizes both cells from half the screen width and binds each thumbnail through the view's
 * bindImage. The LoadMoreScrollListener installed in the constructor records lastVisibleIndex,
 * which is compared with getCount to trigger paging.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;
import com.nd.hilauncherdev.myphone.mytheme.remote.AsyncImageLoader;
import com.nd.hilauncherdev.myphone.mywallpaper.model.WallpaperItem2;

import java.util.ArrayList;
import java.util.List;

class WallPaperGridAdapter extends BaseAdapter {
    private ListView listView;
    private AsyncImageLoader imageLoader;
    /**
     * items and paths stay parallel: each entry of paths is the id of the item at the same index,
     * because both are appended from the same filtered batch and cleared together.
     */
    private final List<WallpaperItem2> items = new ArrayList<WallpaperItem2>();
    private final ArrayList<String> paths = new ArrayList<String>();

    /**
     * The scroll listener sets this to the index of the last visible row.
     */
    int lastVisibleIndex = 0;
    AbsListView.OnScrollListener scrollListener;

    public WallPaperGridAdapter(WallPaperOneKeyListView wallPaperOneKeyListView, ListView listView) {
        scrollListener = new LoadMoreScrollListener(this);
        this.view = wallPaperOneKeyListView;
        this.listView = listView;
        this.imageLoader = new AsyncImageLoader();
        this.listView.setOnScrollListener(scrollListener);
    }

    /**
     * Keeps only items whose id is not in view.cache, recording each kept id straight away, so
     * duplicates within one batch are dropped too. For example, an empty cache and ids a, b, a
     * give a and b.
     */
    private List<WallpaperItem2> filterNewItems(final List<WallpaperItem2> list) {
        List<WallpaperItem2> newItems = new ArrayList<WallpaperItem2>();
        for (int i = 0; i < list.size(); i++) {
            WallpaperItem2 item = (WallpaperItem2) list.get(i);
            String path = item.id;
            Object obj = this.view.cache.get(path);
            if (obj == null) {
                this.view.cache.put(path, path);
                newItems.add(item);
            }
        }
        return newItems;
    }

    /**
     * The three are cleared together, so the cache never rejects an id that is no longer listed.
     */
    public void clearItems() {
        this.items.clear();
        this.paths.clear();
        this.view.cache.clear();
    }

    public void addItems(final List<WallpaperItem2> list) {
        List<WallpaperItem2> newItems = filterNewItems(list);
        this.items.addAll(newItems);
        for (int i = 0; i < newItems.size(); i++) {
            String path = newItems.get(i).id;
            this.paths.add(path);
        }
        // resultHolder gets this adapter's own list object, so later additions show through it as
        // well.
        this.view.resultHolder.items = this.items;
    }

    /**
     * Called by the scroll listener right after it starts the next-page thread. It does nothing
     * here.
     */
    protected void onLoadMore() {
    }

    // Each row shows two wallpapers.
    public int getCount() {
        if (items.size() == 0) {
            return 0;
        }
        // The row count rounds up: 5 items give 2 + 1 = 3 rows, and the last row has only a left
        // cell.
        return items.size() / 2 + items.size() % 2;
    }

    public Object getItem(int position) {
        // getItem indexes items directly by position, while getView treats position as a row
        // index.
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (view.headBand != null) {
            if (!view.headBand.isShown()) {
                items.size();
            }
        }

        WallPaperRowHolder rowHolder;
        // A new row inflates the layout and keeps its holder as the tag, while a recycled row
        // reads its holder back from the tag.
        if (convertView == null) {
            convertView = view.inflater.inflate(R.layout.mywallpaper_theme_list_item, null);
            rowHolder = new WallPaperRowHolder(view, convertView);
            convertView.setTag(rowHolder);
        } else {
            rowHolder = (WallPaperRowHolder) convertView.getTag();
        }

        // Half the screen width becomes each cell's weight and, divided by 1.2, its height. A 720
        // px wide screen gives 360 and a height of 300.
        int display_width = ScreenMetrics.getScreenWidth(view.getContext()) / 2;

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rowHolder.leftLayout.getLayoutParams();
        layoutParams.weight = display_width;
        layoutParams.height = (int) (display_width / 1.2f);
        rowHolder.leftLayout.setLayoutParams(layoutParams);

        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) rowHolder.rightLayout.getLayoutParams();
        layoutParams2.weight = display_width;
        layoutParams2.height = (int) (display_width / 1.2f);
        rowHolder.rightLayout.setLayoutParams(layoutParams2);

        // Row p shows item 2p on the left and item 2p+1 on the right. With 5 items, row 2 shows
        // item 4 on the left and hides the right cell, since index 5 is past the end.
        if (items.size() - 1 >= position * 2) {
            rowHolder.leftImage.setVisibility(View.VISIBLE);
            rowHolder.leftCheck.setVisibility(View.VISIBLE);
            rowHolder.leftData = items.get(position * 2);
            String thumbnailPath = rowHolder.leftData.thumbnailPath;
            // bindImage gets the item's index in the full list, together with the parallel paths
            // list.
            view.bindImage(rowHolder.leftImage, thumbnailPath, listView, imageLoader, rowHolder.leftData.id, paths, position * 2);
        } else {
            // INVISIBLE rather than GONE keeps the empty cell's space, so the left cell stays at
            // half width.
            rowHolder.leftImage.setVisibility(View.INVISIBLE);
            rowHolder.leftCheck.setVisibility(View.INVISIBLE);
        }
        if (items.size() - 1 >= position * 2 + 1) {
            rowHolder.rightImage.setVisibility(View.VISIBLE);
            rowHolder.rightCheck.setVisibility(View.VISIBLE);
            rowHolder.rightData = items.get(position * 2 + 1);
            String thumbnailPath = rowHolder.rightData.thumbnailPath;
            view.bindImage(rowHolder.rightImage, thumbnailPath, listView, imageLoader, rowHolder.rightData.id, paths, position * 2 + 1);
        } else {
            rowHolder.rightImage.setVisibility(View.INVISIBLE);
            rowHolder.rightCheck.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * Gives access to the shared cache, resultHolder, inflater, headBand and bindImage on the
     * owning view.
     */
    final WallPaperOneKeyListView view;
}
