/*
 * Fills a conversation list with one row per message. Incoming messages sit on the left and carry
 * the contact's name; outgoing ones sit on the right and carry the user label. Rows are recycled
 * through an SmsViewHolder kept in each view's tag. setItems swaps in a whole new list and asks
 * the list view to redraw. The list is held by reference and is never copied, and getCount reads
 * its size directly, so it must not be null.
 */
package com.nd.hilauncherdev.privatezone;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.privatezone.model.SmsMessage2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

class SmsAdapter extends BaseAdapter {
    final SmsActivity activity;

    public SmsAdapter(final SmsActivity activity, final List<SmsMessage2> items) {
        this.activity = activity;
        this.items = items;
    }

    /**
     * Replaced wholesale by setItems and read directly by getCount, getItem and getView.
     */
    private List<SmsMessage2> items;

    /**
     * Assigns the new list and calls notifyDataSetChanged, so the attached list view calls
     * getCount and getView again.
     */
    public void setItems(List<SmsMessage2> items) {
        this.items = items;
        notifyDataSetChanged();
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
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        SmsViewHolder holder;
        // A row is inflated only when no recycled view is offered, and its child lookups are
        // cached in the tag, so findViewById is not repeated on every scroll.
        if(convertView == null) {
            convertView = LayoutInflater.from(activity.context).inflate(R.layout.sms_list_item_view, null);
            holder = new SmsViewHolder();
            holder.layout = (LinearLayout)convertView.findViewById(R.id.layout);
            holder.labelTitle = (TextView)convertView.findViewById(R.id.labelTitle);
            holder.labelContent = (TextView)convertView.findViewById(R.id.labelContent);
            holder.leftIcon = (ImageView)convertView.findViewById(R.id.leftIcon);
            holder.rightIcon = (ImageView)convertView.findViewById(R.id.rightIcon);
            convertView.setTag(holder);
        } else {
            // A recycled view always carries the holder that was set when it was inflated.
            holder = (SmsViewHolder)convertView.getTag();
        }

        SmsMessage2 item = (SmsMessage2)items.get(position);
        // Outgoing messages use this default title; it is replaced below for type 1.
        String title = activity.getResourceString(R.string.sms_me);
        // Type 1 is drawn as incoming. Every other type, including the 4 used when a sent message
        // is saved, is drawn as outgoing.
        if(item.type == 1) {
            String name = activity.contact.name;
            // Falls back to the contact's address when the name is null or empty.
            title = (name !=null && !"".equals(name))?name:activity.contact.address;
            // Icons, background and gravity are reset on every bind, because a recycled row may
            // last have shown the opposite direction.
            holder.leftIcon.setVisibility(View.VISIBLE);
            holder.rightIcon.setVisibility(View.GONE);
            holder.layout.setBackgroundResource(R.drawable.pz_sms_incoming);
            holder.layout.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
            ((LinearLayout)convertView).setGravity(Gravity.LEFT);
        } else {
            holder.rightIcon.setVisibility(View.VISIBLE);
            holder.leftIcon.setVisibility(View.GONE);
            holder.layout.setBackgroundResource(R.drawable.pz_sms_outgoing);
            holder.layout.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
            ((LinearLayout)convertView).setGravity(Gravity.RIGHT);
        }

        // Puts month-day and 24-hour time before the title, with three spaces between. For
        // example, a message sent at 9:05 on 3 March becomes "03-03 09:05   " followed by the
        // name.
        title = new SimpleDateFormat("MM-dd HH:mm").format(new Date(item.date)) + "   " + title;
        holder.labelTitle.setText(title);
        holder.labelContent.setText(item.body);
        // The bound message is kept on the holder next to its views.
        holder.item = item;
        return convertView;
    }

}
