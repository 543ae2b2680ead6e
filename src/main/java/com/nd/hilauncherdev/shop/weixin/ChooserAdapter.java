/*
 * Backs the chooser dialog's list. Each ShareItem in the raw list becomes an inflated row that
 * shows its name, and each row gets a fresh click listener bound to that item and its position.
 * The adapter also holds the selected index and a reference to its dialog, and the click listener
 * reads and updates both before closing the dialog.
 */
package com.nd.hilauncherdev.shop.weixin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;
import com.nd.android.pandahome.hd.R;

class ChooserAdapter extends BaseAdapter {
    
    private LayoutInflater mInflater;
    
    List items;
    
    private final SelectionListener listener;
    
    final ChooserDialog dialog;
    

    /**
     * -1 means nothing has been picked yet, and the click listener checks the range before it
     * clears an old item's flag.
     */
    int selectedPosition = -1;

    public ChooserAdapter(ChooserDialog dialog, Context context, List items,SelectionListener listener) {
    	this.dialog = dialog;
    	this.listener = listener;
    	mInflater = LayoutInflater.from(context);
    	this.items = items;
    }

    public int getCount() {
        // A null list yields zero rows rather than failing.
        return items == null?0:items.size();
    }

    public Object getItem(int position) {
        return null;
    }
    
    public long getItemId(int position) {
        return 0;
    }
    
    /**
     * Recycled rows keep their ViewHolder in the view tag, so the label lookup happens only when a
     * row is inflated. The click listener is replaced on every bind because a recycled row may now
     * show a different item.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder(this);
            convertView = mInflater.inflate(R.layout.theme_shop_v2_share_wx_dialog_item, null);
            holder.label = (TextView) convertView.findViewById(R.id.dialog_select_item_desc);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        
   
    	// Every element must be a ShareItem, or this cast throws.
    	ShareItem item = (ShareItem) items.get(position);
    	
    	holder.label.setText(item.name);
        
        convertView.setOnClickListener(new ChooserItemClickListener(this, item, position, listener));

        return convertView;
    }


}
