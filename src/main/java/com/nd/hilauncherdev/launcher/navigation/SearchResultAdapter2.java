/*
 * Backs SearchLocalTab's flat list of local search results, binding each SearchResultItem to a row
 * with a title, subtitle and icon, plus call, SMS or launch buttons chosen by the item's priority.
 * Items are replaced by setItems, appended by addItem and addAll, and dropped by clear or
 * clearSilently; clearSilently never notifies, and addAll notifies only when it adds something.
 * Icons for priorities 1 and 2 load through IconLoadCallback3, while others come from the tab's
 * launcher model, shortcuts, the tab's default bitmap or resources. Row buttons use
 * CallClickListener2, SmsClickListener2 and ResultClickListener, which reach the context and tab
 * through this adapter.
 */
package com.nd.hilauncherdev.launcher.navigation;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.drawer.view.searchbox.result.SearchResultItem;
import com.nd.hilauncherdev.drawer.view.searchbox.suggest.AsyncImageLoader;
import com.nd.hilauncherdev.myphone.shortcut.MyPhoneShortcuts;

import java.util.ArrayList;

public class SearchResultAdapter2 extends BaseAdapter {

    private LayoutInflater inflater;
    private ArrayList items;
    Context context;
    /**
     * This tab supplies the launcher model, default bitmap, search adapter and activity used by
     * the rows and their listeners.
     */
    final SearchLocalTab tab;

    public SearchResultAdapter2(SearchLocalTab localTab, Context context) {
        this.tab = localTab;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = new ArrayList(0);
    }

    public void clear() {
        this.items.clear();
        this.notifyDataSetInvalidated();
    }

    public void addItem(SearchResultItem item) {
        items.add(item);
        notifyDataSetChanged();
    }

    public void setItems(ArrayList values) {
        // The given list becomes the backing list itself, so later clear or add calls also change
        // the caller's list.
        items = values;
        notifyDataSetChanged();
    }

    public void clearSilently() {
        this.items.clear();
    }

    public void addAll(ArrayList list) {
        // Null or empty input is ignored with no notification, which covers a SearchLocalTask
        // stage that found nothing.
        if (list != null && list.size() > 0) {
            this.items.addAll(list);
            notifyDataSetChanged();
        }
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
        // The position doubles as the id, so ids do not stay with items when the list changes.
        return position;
    }

    @Override
    public View getView(int posi, View convert, ViewGroup parent) {
        View result;
        ResultViewHolder2 holder;
        // A recycled row carries its ResultViewHolder2 in the tag, while a new row inflates the
        // item layout and does each view lookup once.
        if (convert == null) {
            result = inflater.inflate(R.layout.search_result_item_shade, null);
            holder = new ResultViewHolder2();
            holder.title = (TextView) result.findViewById(R.id.title);
            holder.subtitle = (TextView) result.findViewById(R.id.subtitle);
            holder.icon = (ImageView) result.findViewById(R.id.icon);
            holder.smsButton = result.findViewById(R.id.sms_button);
            holder.callIcon = (ImageView) result.findViewById(R.id.call_icon);
            holder.callButton = result.findViewById(R.id.call_button);
            holder.smsIcon = (ImageView) result.findViewById(R.id.sms_icon);
            holder.actionIcon = (ImageView) result.findViewById(R.id.action_icon);
            result.setTag(holder);
        } else {
            result = convert;
            holder = (ResultViewHolder2) result.getTag();
        }
        final SearchResultItem item = (SearchResultItem) items.get(posi);
        // Any markup in the title or subtitle renders through Html.fromHtml; an empty subtitle
        // collapses with GONE.
        holder.title.setText(Html.fromHtml(item.getTitleHighlighted()));

        if (!TextUtils.isEmpty(item.getSubtitleHighlighted())) {
            holder.subtitle.setVisibility(View.VISIBLE);
            holder.subtitle.setText(Html.fromHtml(item.getSubtitleHighlighted()));
        } else {
            holder.subtitle.setVisibility(View.GONE);
        }

        // Set before the icon request, so IconLoadCallback3 can drop a bitmap once this row shows
        // another item.
        holder.item = item;

        // The buttons are reset to hidden because a recycled row may keep buttons from its
        // previous item; only priorities 1, 2, 3 and 10 show them again.
        holder.smsButton.setVisibility(View.INVISIBLE);
        holder.callIcon.setVisibility(View.INVISIBLE);
        holder.callButton.setVisibility(View.INVISIBLE);

        Bitmap icon = null;

        switch (item.priority) {
            // If the loader returns null, the contacts fallback is shown until the callback sets a
            // bitmap for a row still showing this item. The call and SMS buttons both address the
            // highlighted subtitle.
            case 1:
            case 2:
                icon = AsyncImageLoader.getInstance().loadImage(context, item.getImageUri(), 101, new IconLoadCallback3(this, holder));
                //添加呼叫和信息的图标
                holder.callIcon.setVisibility(View.VISIBLE);
                holder.callButton.setVisibility(View.VISIBLE);
                holder.actionIcon.setImageDrawable(context.getResources().getDrawable(
                        R.drawable.search_action_call_icon));
                holder.smsButton.setVisibility(View.VISIBLE);
                holder.smsIcon.setImageDrawable(context.getResources().getDrawable(
                        R.drawable.search_action_sms_icon));
                holder.callButton.setOnClickListener(new CallClickListener2(this, item));
                holder.smsButton.setOnClickListener(new SmsClickListener2(this, item));
                break;
            // Launch rows get a fixed tip subtitle, and the call button becomes a launch button
            // with the launcher drawable and a ResultClickListener. Priority 10 uses the item's
            // own icon or its shortcut icon, and priority 3 uses the launcher model's icon for its
            // intent.
            case 3:
            case 10:
                holder.subtitle.setVisibility(View.VISIBLE);
                holder.subtitle.setText(context.getString(R.string.search_app_tip_text));
                holder.callIcon.setVisibility(View.VISIBLE);
                holder.callButton.setVisibility(View.VISIBLE);
                holder.actionIcon.setImageDrawable(context.getResources().getDrawable(
                        R.drawable.launcher_btn));
                // Listeners are recreated on every bind, so a recycled row acts on its current
                // item.
                holder.callButton.setOnClickListener(new ResultClickListener(this, item));
                if (item.priority == 10) {
                    if (item.icon != null) {
                        icon = item.icon;
                    } else {
                        icon = MyPhoneShortcuts
                                .getShortcut(context, item.getIntent()).icon;
                    }
                } else {
                    icon = tab.launcherModel.getIconForIntent(item.getIntent());
                }
                break;
            case 4:
                // This icon is the tab's shared default bitmap; if it is null, the image is
                // cleared below.
                icon = tab.getDefaultBitmap();
                break;
            // Priorities 13 to 15 set a fixed literal subtitle and decode a resource bitmap on
            // every bind.
            case 15:
                holder.subtitle.setText("视频文件");
                icon = BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.main_dock_twodimensioncode_scan);
                break;
            case 14:
                holder.subtitle.setText("图像文件");
                icon = BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.main_dock_drawer_myphone);
                break;
            case 13:
                holder.subtitle.setText("音频文件");
                icon = BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.main_dock_flashlight);
                break;
        }

        // When no bitmap was produced, priorities 1, 2, 8, 9 and 12 get fixed drawables. Any other
        // priority gets a cleared image so a recycled row drops its old icon.
        if (icon == null) {
            if (item.priority == 2 || item.priority == 1) {
                holder.icon.setImageResource(R.drawable.search_view_contacts_icon);
            } else if (item.priority == 9) {
                holder.icon.setImageResource(R.drawable.search_widget_icon);
            } else if (item.priority == 8) {
                holder.icon.setImageResource(R.drawable.drawer_line);
            } else if (item.priority == 12) {
                holder.icon.setImageResource(R.drawable.search_action_sms_icon);
            } else {
                holder.icon.setImageBitmap(null);
            }
        } else {
            holder.icon.setImageBitmap(icon);
        }

        return result;
    }
}
