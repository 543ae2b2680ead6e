/*
 * Feeds a ListView with wallpaper categories, two per row. addItems drops categories whose id is
 * already a key in the owner's extras map, then appends the rest to items and their ids to ids.
 * getView maps row i to items 2i and 2i+1 and hands each image to owner.bindItem, together with
 * the shared loader and id list. The constructor registers a scroll listener that writes the last
 * visible row into lastVisible and can start loading another page.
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
import com.nd.hilauncherdev.myphone.mywallpaper.model.WallPaperCategory;

import java.util.ArrayList;
import java.util.List;

class ClassifyAdapter extends BaseAdapter {
    /**
     * Index of the last visible row, written by the scroll listener on each scroll callback.
     */
    int lastVisible = 0;

    private final List items = new ArrayList();
    /**
     * Category ids in the same order as items, passed to bindItem along with each flat index.
     */
    private final ArrayList ids = new ArrayList();
    final WallPaperClassifyListView owner;
    private ListView listView;
    private AsyncImageLoader imageLoader;

    AbsListView.OnScrollListener scrollListener = new ScrollListener(this);

    public ClassifyAdapter(WallPaperClassifyListView wallPaperClassifyListView, ListView listview) {
        owner = wallPaperClassifyListView;
        listView = listview;
        imageLoader = new AsyncImageLoader();
        listView.setOnScrollListener(scrollListener);
    }

    /**
     * Keeps only categories whose id is not yet a key in owner.extras, recording each kept id
     * before the next one is checked, so a repeat inside the same list is dropped too. For
     * example, ids [a, b, a] with a already seen keep only b.
     */
    private List filterNewItems(List list) {
        List newItems = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            WallPaperCategory category = (WallPaperCategory) list.get(i);
            String id = category.id;
            Object obj = owner.extras.get(id);
            if (obj == null) {
                owner.extras.put(id, id);
                newItems.add(category);
            }
        }

        return newItems;
    }

    protected void onLoadMore() {
    }

    public void addItems(List list) {
        List list1 = filterNewItems(list);
        items.addAll(list1);
        for (int i = 0; i < list1.size(); i++) {
            ids.add(((WallPaperCategory) list1.get(i)).id);
        }
    }

    // Two categories per row.
    public int getCount() {
        if (items.size() == 0) {
            return 0;
        }
        // With 5 items, 5/2 = 2 full rows plus 5%2 = 1 half-filled row gives 3.
        int i = items.size() / 2;
        return items.size() % 2 + i;
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int i, View view, ViewGroup parent) {
        ClassifyItemHolder holder;
        if (owner.headBand != null && !owner.headBand.isShown()) {
            items.size();
        }
        // Cell size is set only when a row view is first inflated; recycled views reuse the holder
        // from their tag. Both halves get the same weight, so each takes half the width, and the
        // height is width/1.2. For example, a 720-pixel screen gives cells 360 wide and 300 high.
        if (view == null) {
            view = owner.inflater.inflate(R.layout.mywallpaper_theme_list_classify_item, null);
            holder = new ClassifyItemHolder(owner, view);
            int cellWidth = ScreenMetrics.getScreenWidth(owner.getContext()) / 2;
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.leftContainer.getLayoutParams();
            layoutParams.weight = cellWidth;
            layoutParams.height = (int) ((float) cellWidth / 1.2F);
            holder.leftContainer.setLayoutParams(layoutParams);
            layoutParams = (LinearLayout.LayoutParams) holder.rightContainer.getLayoutParams();
            layoutParams.weight = cellWidth;
            layoutParams.height = (int) ((float) cellWidth / 1.2F);
            holder.rightContainer.setLayoutParams(layoutParams);
            view.setTag(holder);
        } else {
            holder = (ClassifyItemHolder) view.getTag();
        }
        // A recycled row may still show earlier items, so each slot is either refilled here or
        // hidden in the else branch.
        if (items.size() - 1 >= i * 2) {
            holder.leftImage.setVisibility(View.VISIBLE);
            holder.leftTitle.setVisibility(View.VISIBLE);
            holder.leftItem = (WallPaperCategory) items.get(i * 2);
            holder.leftTitle.setText(holder.leftItem.name);
            final String imageUrl = holder.leftItem.iconUrl;
            owner.bindItem(holder.leftItem, holder.leftImage, imageUrl, listView,
                imageLoader, holder.leftItem.id,
                ids, i * 2);
        } else {
            holder.leftImage.setVisibility(View.INVISIBLE);
            holder.leftTitle.setVisibility(View.INVISIBLE);
        }
        // On an odd count the last row has no right item; that slot is hidden with INVISIBLE
        // rather than GONE, so it keeps its space and the left cell stays half width.
        if (items.size() - 1 >= i * 2 + 1) {
            holder.rightImage.setVisibility(View.VISIBLE);
            holder.rightTitle.setVisibility(View.VISIBLE);
            holder.rightItem = (WallPaperCategory) items.get(i * 2 + 1);
            holder.rightTitle.setText(holder.rightItem.name);
            final String imageUrl = holder.rightItem.iconUrl;
            owner.bindItem(holder.rightItem, holder.rightImage, imageUrl,
                listView, imageLoader,
                holder.rightItem.id, ids, i * 2 + 1);
        } else {
            holder.rightImage.setVisibility(View.INVISIBLE);
            holder.rightTitle.setVisibility(View.INVISIBLE);
        }
        return view;
    }
}
