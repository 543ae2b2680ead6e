/*
 * Adapter for the order list. Pages of OrderItem objects arrive through addItems, which drops any
 * whose id is already a key in the owner's loadedItems map. getView binds each item to a recycled
 * row and its download button. The constructor installs a LoadMoreScrollListener on the list, and
 * that listener writes scrollPosition back into this adapter to decide when to fetch the next
 * page. Thumbnails go through the owner's loadThumbnail with one ImageLoader shared by all rows.
 */
package com.nd.hilauncherdev.shop.shop3;

import com.nd.android.pandahome.hd.R;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.nd.hilauncherdev.shop.shop3.model.OrderItem;

import java.util.ArrayList;
import java.util.List;

class OrderListAdapter extends BaseAdapter {

    final ThemeShopV2ForManageOrderList owner;

    /**
     * Index of the last visible row. LoadMoreScrollListener.onScroll writes it and compares it
     * with getCount()-1.
     */
    int scrollPosition = 0;

    private final ArrayList items = new ArrayList();

    private ImageLoader imageLoader;

    private ListView listView;

    AbsListView.OnScrollListener scrollListener;

    public OrderListAdapter(ThemeShopV2ForManageOrderList manageorderlist,
            ListView listView) {
        super();
        scrollListener = new LoadMoreScrollListener(this);
        owner = manageorderlist;
        this.listView = listView;
        imageLoader = new ImageLoader();
        listView.setOnScrollListener(scrollListener);
    }

    /**
     * 过滤掉重复加载的feed
     */
    private List filterNewItems(List feedList) {
        // The seen ids live in owner.loadedItems, not in this adapter, so clear() empties items
        // but keeps the ids, and those items are filtered out if they arrive again. A repeated id
        // inside one batch is also dropped, because the first copy is recorded before the second
        // is checked.
        List reallyLoadList = new ArrayList();
        for (int i = 0; i < feedList.size(); i++) {
            OrderItem feed = (OrderItem) feedList
                    .get(i);

            // 去重
            String linkId = feed.getId();
            if (owner.loadedItems.get(linkId) == null) {
                owner.loadedItems.put(linkId, linkId);
                reallyLoadList.add(feed);
            }
        }

        return reallyLoadList;
    }

    public void clear() {
        items.clear();
    }

    public void addItems(List feedList) {
        List reallyLoadList = filterNewItems(feedList);
        items.addAll(reallyLoadList);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View view, ViewGroup parent) {
        OrderItem item = (OrderItem) items
                .get(position);


        OrderItemViewHolder holder;
        if (view == null) {
            // New rows are inflated with a null parent and get a fresh holder as their tag;
            // recycled rows reuse the holder already stored.
            view = owner.inflater.inflate(R.layout.shopwp3_manage_order_item, null);
            holder = new OrderItemViewHolder(owner, view);
            view.setTag(holder);
        } else {
            holder = (OrderItemViewHolder) view.getTag();
        }
        holder.item = item;

        holder.subtitleText.setText(item.getSubtitle());
        holder.titleText.setText(item.getTitle());
        owner.loadThumbnail(holder.icon, item.getImageUrl(), listView, imageLoader);

        holder.secondButton.setTag(holder);
        // A new listener is created on every bind. It finds its item through the holder tag, so it
        // follows whatever item the row shows when tapped.
        holder.secondButton.setOnClickListener(new DownloadClickListener(this));

        return view;
    }

}
