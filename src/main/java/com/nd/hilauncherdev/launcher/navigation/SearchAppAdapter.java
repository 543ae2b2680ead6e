/*
 * Supplies rows for the local search result list. Each row is an inflated result layout whose
 * views are cached in a SearchAppStatusObserver stored as the row's tag. For each position, the
 * item's priority picks the row's action area and icon. Priorities 3 and 10 get a button that
 * returns the item's component, while 9 loads its icon asynchronously and binds a download button
 * whose state the holder observes. The other priorities show a fixed drawable or no icon. getItems
 * hands the live list to DownloadReceiver.
 */
package com.nd.hilauncherdev.launcher.navigation;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.drawer.view.searchbox.result.ObservableAppInfo;
import com.nd.hilauncherdev.drawer.view.searchbox.result.SearchResultItem;
import com.nd.hilauncherdev.drawer.view.searchbox.suggest.AsyncImageLoader;
import com.nd.hilauncherdev.myphone.shortcut.MyPhoneShortcuts;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 应用内搜索适配器
 *
 */
public class SearchAppAdapter extends BaseAdapter
{

    private LayoutInflater inflater;
    /**
     * setItems keeps the caller's list itself rather than a copy, so later changes to that list
     * show up in this adapter.
     */
    private ArrayList items;
    Context context;

    final SearchAppTab tab;

    public SearchAppAdapter(SearchAppTab appTab, Context ctx)
    {
        super();
        tab = appTab;
        context = ctx;
        inflater = LayoutInflater.from(context);
        items = new ArrayList(0);
    }

    public List getItems()
    {
        return items;
    }

    public void setItems(ArrayList newItems)
    {
        items = newItems;
        notifyDataSetChanged();
    }

    public void clearItems()
    {
        // The current list is emptied in place, which also empties the list object a caller passed
        // to setItems.
        items.clear();
        notifyDataSetInvalidated();
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return (long)position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View result;
        Bitmap bmp;
        SearchAppStatusObserver holder;
        Button actionButton;
        SearchResultItem item;
        ObservableAppInfo appInfoItem;
        // A new row has its views looked up once and stored in a holder tag; a recycled row reuses
        // that holder.
        if(view == null)
        {
            result = inflater.inflate(R.layout.nd_search_result_item, null);
            holder = new SearchAppStatusObserver(tab);
            holder.titleText = (TextView)result.findViewById(R.id.nd_search_result_title);
            holder.summaryText = (TextView)result.findViewById(R.id.nd_search_result_summary);
            holder.iconView = (ImageView)result.findViewById(R.id.nd_search_result_icon);
            holder.actionButton = (Button)result.findViewById(R.id.nd_local_search_app_btn);
            holder.actionContainer = result.findViewById(R.id.nd_local_btn_view);
            result.setTag(holder);
        } else
        {
            holder = (SearchAppStatusObserver)view.getTag();
            result = view;
        }
        appInfoItem = null;
        bmp = null;
        item = (SearchResultItem)items.get(position);
        holder.titleText.setText(Html.fromHtml(item.getTitleHighlighted()));
        if(!TextUtils.isEmpty(item.getSubtitleHighlighted()))
        {
            holder.summaryText.setVisibility(View.VISIBLE);
            holder.summaryText.setText(Html.fromHtml(item.getSubtitleHighlighted()));
        } else
        {
            holder.summaryText.setVisibility(View.GONE);
        }
        // The holder is rebound to this item and its observable cleared before the priority
        // switch, so only a priority 9 item sets a new one on this row.
        holder.item = item;
        // The action area starts hidden and is shown only by the 3, 10 and 9 branches.
        holder.actionContainer.setVisibility(View.INVISIBLE);
        holder.clearObservable();
        int priority = item.priority;
        actionButton = holder.actionButton;
        switch (priority) {
            case 3:
            case 10:
            {
                actionButton.setBackgroundResource(R.drawable.nd_search_result_dbtn_selector);
                actionButton.setText("");
                holder.actionContainer.setVisibility(View.VISIBLE);
                holder.actionContainer.setOnClickListener(new AppItemClickListener(this, item));
                // Priority 10 uses the item's own icon, falling back to the shortcut icon for its
                // intent. Priority 3 asks the launcher for the intent's icon.
                if(priority == 10){
                    //载入图标
                    if(item.icon != null) {
                        bmp = item.icon;
                    } else {
                        bmp = MyPhoneShortcuts.getShortcut(this.context, item.getIntent()).icon;
                    }
                } else {
                    bmp = tab.launcherRef.getIconForIntent(item.getIntent());
                }
                break;
            }
            case 4:
            {
                bmp = tab.getDefaultIcon();
                break;
            }
            case 8:
            // Priorities 8 and 12 leave bmp null, so the fallback below picks their fixed
            // drawable.
            case 12:
                break;
            case 9:
            {
                //图片加载
                bmp = AsyncImageLoader.getInstance().loadImage(context, item.getImageUri(), 100, new IconLoadCallback(this, holder));
                //下载启动按钮事件绑定
                appInfoItem = (ObservableAppInfo)item.getExtra((Object) "appMarketItem");
                holder.actionContainer.setVisibility(View.VISIBLE);
                // The download listener and the holder share the ObservableAppInfo from the
                // appMarketItem extra. This is the same object DownloadReceiver finds by path and
                // notifies.
                holder.actionContainer.setOnClickListener(new AppDownloadClickListener(tab, appInfoItem));
                holder.setObservable(appInfoItem);
                break;
            }
        }
        // With no bitmap, a drawable is chosen by priority. For example, when loadImage returns
        // null for priority 9, app_market_default_icon shows, and IconLoadCallback may later set
        // the loaded bitmap.
        if(bmp == null)
        {
            if(priority == 1 || priority == 2)
                holder.iconView.setImageResource(R.drawable.searchbox_icon_default_contact);
            else
            if(priority == 9)
                holder.iconView.setImageResource(R.drawable.app_market_default_icon);
            else
            if(priority == 8)
                holder.iconView.setImageResource(R.drawable.edit_mode_add_system_widget);
            else
            if (priority == 12) {
                  holder.iconView.setImageResource(R.drawable.navigation_search_item_sms_icon);
            } else {
                // Other priorities with no bitmap get an empty icon, which clears any image left
                // from a recycled row.
                bmp = null;
                holder.iconView.setImageBitmap(bmp);
            }
        } else
        {
            holder.iconView.setImageBitmap(bmp);
        }
        return result;
    }

}
