/*
 * List adapter that binds search result items to rows, choosing an icon and the visible call,
 * message or position buttons from each item's priority. Rows are inflated once and reuse a
 * ResultViewHolder3 stored as their tag, so every bind resets the optional buttons first. Icons
 * come from an async image loader, the launcher icon cache, shortcut data, fixed drawables or a
 * shared default logo. When none is found, a fallback drawable is chosen by priority. The click
 * listeners it creates reach the context, search host and activity through the adapter.
 */
package com.nd.hilauncherdev.launcher.navigation;

import com.nd.android.pandahome.hd.R;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.drawer.view.searchbox.suggest.AsyncImageLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class SearchResultAdapter3 extends BaseAdapter {

    /**
     * Context, search host and activity are package-visible because the row click listeners read
     * them through the adapter.
     */
    Context context;
    com.nd.hilauncherdev.drawer.view.searchbox.SearchDataManager searchHost;
    Activity activity;
    private com.nd.hilauncherdev.launcher.IconCache iconProvider;
    private ArrayList items;
    /**
     * Shared by all adapter instances and weakly held, so the default logo is decoded again once
     * it has been collected.
     */
    private static WeakReference cachedDefaultBitmap;

    public SearchResultAdapter3(Context context, com.nd.hilauncherdev.drawer.view.searchbox.SearchDataManager searchHost, com.nd.hilauncherdev.launcher.IconCache iconProvider, Activity activity) {
        this.context = context;
        this.searchHost = searchHost;
        this.iconProvider = iconProvider;
        this.activity = activity;
        items = new ArrayList(0);
    }

    private Bitmap loadDefaultBitmap() {
        Bitmap defBitmap;
        if (cachedDefaultBitmap == null || cachedDefaultBitmap.get() == null) {
            // The logo chosen depends on ThemeStorage.isDefaultIconThemed at decode time. A cached
            // bitmap is reused even if that setting has changed since.
            if (com.nd.hilauncherdev.datamodel.ThemeStorage.isDefaultIconThemed()) {
                defBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.baidu_logo);
            } else {
                defBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.google_logo);
            }
            cachedDefaultBitmap = new WeakReference(defBitmap);
        } else {
            defBitmap = ((Bitmap) cachedDefaultBitmap.get());
        }
        return defBitmap;
    }

    public void clear() {
        // setItems keeps the caller's list itself, so clearing here empties that list too.
        items.clear();
        notifyDataSetInvalidated();
    }

    public void setItems(ArrayList aitems) {
        this.items = aitems;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int pos) {
        return items.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        // Ids are just positions, so an id follows the slot, not the item, when the data changes.
        return pos;
    }

    @Override
    public View getView(int pos, View v, ViewGroup parent) {
        View view = v;
        ResultViewHolder3 holder;

        // New rows are inflated and their subviews looked up once; recycled rows take their holder
        // from the tag.
        if (view == null) {
            view = View.inflate(context, R.layout.navigation_local_search_result_row, null);

            holder = new ResultViewHolder3();

            holder.titleView = (TextView) view.findViewById(R.id.item_title);
            holder.subtitleView = (TextView) view.findViewById(R.id.item_sub_title);
            holder.iconView = (ImageView) view.findViewById(R.id.img);

            holder.callButton = view.findViewById(R.id.call_btn);
            holder.callIconView = (ImageView) view.findViewById(R.id.call_icon);
            holder.smsButton = view.findViewById(R.id.sms_btn);
            holder.actionIconView = (ImageView) view.findViewById(R.id.click_icon);
            holder.smsIconView = (ImageView) view.findViewById(R.id.sms_icon);

            view.setTag(holder);
        } else {
            holder = (ResultViewHolder3) view.getTag();
        }

        // Items must be SearchResultItem instances, or this cast fails.
        com.nd.hilauncherdev.drawer.view.searchbox.result.SearchResultItem item = (com.nd.hilauncherdev.drawer.view.searchbox.result.SearchResultItem) items.get(pos);

        holder.titleView.setText(Html.fromHtml(item.getTitleHighlighted()));
        if (!TextUtils.isEmpty(item.getSubtitleHighlighted())) {
            holder.subtitleView.setVisibility(View.VISIBLE);
            holder.subtitleView.setText(Html.fromHtml(item.getSubtitleHighlighted()));
        } else {
            holder.subtitleView.setVisibility(View.GONE);
        }
        holder.item = item;

        // Recycled rows may carry buttons from an earlier item, so all three are hidden before the
        // priority decides what to show.
        holder.callButton.setVisibility(View.INVISIBLE);
        holder.callIconView.setVisibility(View.INVISIBLE);
        holder.smsButton.setVisibility(View.INVISIBLE);

        Bitmap bitmap = null;
        switch (item.priority) {
            case 1:
            case 2:
                // Priorities 1 and 2 request the image asynchronously. The returned bitmap,
                // possibly null, is used now, and SearchIconCallback sets the icon later if the
                // row still holds this item.
                bitmap = AsyncImageLoader.getInstance().loadImage(context, item.getImageUri(), 101,
                        new SearchIconCallback(this, holder));
                holder.callIconView.setVisibility(View.VISIBLE);
                holder.smsButton.setVisibility(View.VISIBLE);
                holder.smsIconView.setImageDrawable(context.getResources().getDrawable(R.drawable.navigation_search_item_call_icon));
                holder.callButton.setVisibility(View.VISIBLE);
                holder.actionIconView.setImageDrawable(context.getResources().getDrawable(R.drawable.navigation_search_item_sms_icon));
                // smsButton carries the call icon and call listener, while callButton carries the
                // message icon and message listener.
                holder.smsButton.setOnClickListener(new CallClickListener3(this, item));
                holder.callButton.setOnClickListener(new SmsClickListener3(this, item));
                break;
            case 4:
                bitmap = loadDefaultBitmap();
                break;
            // Priorities 3 and 10 are app-type rows with a position button wired to
            // AppSelectClickListener.
            case 3:
            case 10:
                holder.subtitleView.setVisibility(View.VISIBLE);
                holder.subtitleView.setText(this.context.getString(R.string.navigation_search_item_app_type));
                holder.callIconView.setVisibility(View.VISIBLE);
                holder.smsButton.setVisibility(View.VISIBLE);
                holder.smsIconView.setImageDrawable(context.getResources().getDrawable(R.drawable.navigation_search_position_icon));
                holder.smsButton.setOnClickListener(new AppSelectClickListener(this, item));
                // Priority 3 takes its icon from the icon cache. Priority 10 uses the item's own
                // icon or, failing that, the shortcut icon for its intent.
                if (item.priority == 3) {
                    bitmap = iconProvider.getIconForIntent(item.getIntent());
                } else {
                    if (item.icon != null) {
                        bitmap = item.icon;
                    } else {
                        bitmap = com.nd.hilauncherdev.myphone.shortcut.MyPhoneShortcuts.getShortcut(context, item.getIntent()).icon;
                    }
                }
                break;
            case 13:
                // Priorities 13 to 15 clear the subtitle text and use a fixed drawable.
                holder.subtitleView.setText("");
                bitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.main_dock_flashlight);
                break;
            case 14:
                holder.subtitleView.setText("");
                bitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.main_dock_drawer_myphone);
                break;
            case 15:
                holder.subtitleView.setText("");
                bitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.main_dock_twodimensioncode_scan);
                break;
        }
        // With no bitmap, the fallback is picked by priority. For example, priority 9 never gets a
        // bitmap from the switch, so it always shows the market default icon.
        if (bitmap == null) {
            if (item.priority == 2 || item.priority == 1) {
                holder.iconView.setImageResource(R.drawable.searchbox_icon_default_contact);
            } else if (item.priority == 9) {
                holder.iconView.setImageResource(R.drawable.app_market_default_icon);
            } else if (item.priority == 8) {
                holder.iconView.setImageResource(R.drawable.edit_mode_add_system_widget);
            } else if (item.priority == 12) {
                holder.iconView.setImageResource(R.drawable.navigation_search_item_sms_icon);
            } else {
                // Cleared so a recycled row does not keep the previous item's icon.
                holder.iconView.setImageBitmap(null);
            }

        } else {
            holder.iconView.setImageBitmap(bitmap);
        }

        return view;
    }
}
