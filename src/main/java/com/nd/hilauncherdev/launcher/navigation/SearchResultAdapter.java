/*
 * Backs a search result list with an ArrayList of result items and builds each row from a recycled
 * holder. Each row shows its highlighted title and subtitle as HTML. Depending on the item's
 * priority, it then gets call and SMS buttons, an add button, or neither, and takes its icon from
 * the async loader, the item, the shortcut lookup, the launcher model or the layout's default
 * bitmap. Items are changed through clearAll, clearSilently, appendItems, addItem and setItems;
 * the silent clear lets a caller swap contents with a single change notification.
 */
package com.nd.hilauncherdev.launcher.navigation;

import com.nd.android.pandahome.hd.R;

import android.graphics.Bitmap;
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

public class SearchResultAdapter extends BaseAdapter {
    
    private ArrayList items;
    
    private LayoutInflater inflater;
    
    /**
     * Supplies the context, launcher model and default bitmap used while building rows; the click
     * listeners also reach the layout through this field.
     */
    SearchLayout layout;
    
    public void clearAll() {
        items.clear();
        // notifyDataSetInvalidated tells the list the old data is gone, unlike the changed
        // notifications used elsewhere.
        notifyDataSetInvalidated();
    }
    
    public void addItem(SearchResultItem item) {
        items.add(item);
        notifyDataSetChanged();
    }
    
    public void setItems(ArrayList items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void clearSilently() {
        // No notification is sent here; appendItems sends one only when it adds at least one item.
        items.clear();
    }

    public void appendItems(ArrayList is) {
        if (is != null && is.size() > 0) {
            items.addAll(is);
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
        // The position doubles as the id, so ids change whenever items shift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ResultViewHolder holder = null;
        // A new row inflates the layout and caches its views in a holder tag; a recycled row
        // reuses that holder.
        if (convertView == null) {
            if (inflater == null) {
                inflater = LayoutInflater.from(parent.getContext());
            }
            convertView = inflater.inflate(R.layout.search_result_list_item, null);
            holder = new ResultViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.result_title);
            holder.subtitle = (TextView) convertView.findViewById(R.id.result_subtitle);
            holder.icon = (ImageView) convertView.findViewById(R.id.result_icon);
            holder.smsButton = convertView.findViewById(R.id.result_action_sms_container);
            holder.actionIcon = (ImageView) convertView.findViewById(R.id.result_action_sms_icon);
            holder.callButton = convertView.findViewById(R.id.result_action_call_container);
            holder.smsIcon = (ImageView) convertView.findViewById(R.id.intent_action_icon_sms);
            holder.callIcon = (ImageView) convertView.findViewById(R.id.intent_action_icon_call);
            convertView.setTag(holder);
        } else {
            holder = (ResultViewHolder) convertView.getTag();
        }
        
        final SearchResultItem item = (SearchResultItem) items.get(position);
        
        holder.title.setText(Html.fromHtml(item.getTitleHighlighted()));
        if (!TextUtils.isEmpty(item.getSubtitleHighlighted())) {
            holder.subtitle.setVisibility(View.VISIBLE);
            holder.subtitle.setText(Html.fromHtml(item.getSubtitleHighlighted()));
        } else {
            holder.subtitle.setVisibility(View.GONE);
        }
        holder.item = item;
        
        
        // All action views start invisible so a recycled row does not keep buttons from its
        // previous item; the switch turns on the ones this priority needs.
        holder.smsButton.setVisibility(View.INVISIBLE);
        holder.actionIcon.setVisibility(View.INVISIBLE);
        holder.callButton.setVisibility(View.INVISIBLE);
        
        Bitmap icon = null;
        switch (item.priority) {
        case 1:
        case 2:
            // A null return leaves the fallback icon below in place until the callback delivers
            // the bitmap for this item.
            icon = AsyncImageLoader.getInstance().loadImage(layout.context, item.getImageUri(), 101, new IconLoadCallback2(this, holder));
            holder.actionIcon.setVisibility(View.VISIBLE);
            holder.callButton.setVisibility(View.VISIBLE);
            holder.callIcon.setImageDrawable(layout.context.getResources().getDrawable(R.drawable.nd_intent_call));
            holder.smsButton.setVisibility(View.VISIBLE);
            holder.smsIcon.setImageDrawable(layout.context.getResources().getDrawable(R.drawable.nd_intent_sms));
            holder.callButton.setOnClickListener(new CallClickListener(this, item));
            holder.smsButton.setOnClickListener(new SmsClickListener(this, item));
            break;
        case 3:
        case 10:
            // These priorities force the subtitle visible and replace it with the add-to-contacts
            // text, overriding the highlighted subtitle set above.
            holder.subtitle.setVisibility(View.VISIBLE);
            holder.subtitle.setText(layout.context.getString(R.string.add_to_address_book));
            holder.actionIcon.setVisibility(View.VISIBLE);
            holder.callButton.setVisibility(View.VISIBLE);
            holder.callIcon.setImageDrawable(layout.context.getResources().getDrawable(R.drawable.nd_intent_add));
            holder.callButton.setOnClickListener(new AddContactClickListener(this, item));
            // Priority 10 prefers the item's own icon and falls back to the shortcut lookup by
            // intent; priority 3 asks the launcher model for the intent's icon.
            if (item.priority == 10) {
                if (item.icon != null) {
                    icon = item.icon;
                } else {
                    icon = MyPhoneShortcuts.getShortcut(layout.context, item.getIntent()).icon;
                }
            } else {
                icon = layout.launcherModel.getIconForIntent(item.getIntent());
            }
            break;
        case 4:
            icon = layout.getDefaultBitmap();
            break;
        }
        // Without a bitmap, priorities 1, 2, 9, 8 and 12 get fixed drawables, and any other
        // priority shows no icon.
        if (icon == null) {
            if (item.priority == 1
                    || item.priority == 2) {
                holder.icon.setImageResource(R.drawable.nd_base_icon);
            } else if (item.priority == 9) {
                holder.icon.setImageResource(R.drawable.search_default_icon);
            } else if (item.priority == 8) {
                holder.icon.setImageResource(R.drawable.edit_mode_add_system_widget);
            } else if (item.priority == 12) {
                holder.icon.setImageResource(R.drawable.nd_intent_sms);
            } else {
                holder.icon.setImageBitmap(null);
            }
        } else {
            holder.icon.setImageBitmap(icon);
        }
        
        return convertView;
    }

}
