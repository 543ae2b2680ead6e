/*
 * Shows photos as checkable items whose thumbnails load lazily. For a PhotoInfo with no icon,
 * getView shows a placeholder and, unless the list is scrolling, submits a PhotoLoadTask through
 * CleanCategory.execute. That task stores the thumbnail in the item and posts a PhotoUpdateTask to
 * handler, which draws it only if the view's tag still points at that item. scrollListener sets
 * loading while the list moves and rebinds rows when it stops; selection lives in checkedItems.
 */
package com.nd.hilauncherdev.myphone.mycleaner.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.mycleaner.cache.CleanCategory;
import com.nd.hilauncherdev.myphone.mycleaner.cache.PhotoInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 照片列表的Adapter
 */
public class PhotoAdapter extends BaseAdapter {
    
	private List items;
	Context context;
    private LayoutInflater inflater;
    /**
     * True while the list scrolls; only PhotoScrollListener sets it.
     */
    boolean loading = false;
    
    // 选择项
    public List checkedItems = new ArrayList();
    Handler handler;

	public PhotoAdapter(Context context, Handler handler) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		// Falls back to a Handler on the constructing thread's Looper, so PhotoLoadTask always has
		// a handler to post to.
		this.handler = (handler == null ? new Handler() : handler);
	}
    
    public List getItems() {
        return items;
    }

    public void setItems(List items) {
        this.items = items;
    }

    public int getCount() {
        return items == null ? 0: items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
    	
    	PhotoViewHolder holder;
        if (convertView == null) {
            holder = new PhotoViewHolder(this) ;
            convertView = inflater.inflate(R.layout.myfile_photo_item, null);
            holder.photoImage = (ImageView)convertView.findViewById(R.id.myfile_photo_image);
            holder.checkIcon = (ImageView) convertView.findViewById(R.id.myfile_check_icon);
            holder.nameText = (TextView)convertView.findViewById(R.id.myfile_photo_text);
            
            convertView.setTag(holder);
        } else {
            holder = (PhotoViewHolder)convertView.getTag();
        }
        PhotoInfo item = (PhotoInfo)items.get(position);
        holder.nameText.setText(item.name);
        // Marks which item this ImageView now shows; PhotoUpdateTask compares against it by
        // identity before drawing.
        holder.photoImage.setTag(item);
        if (item.icon == null) {
            holder.photoImage.setImageResource(R.drawable.wallpaper_loading);
            // While scrolling no load starts, and the row keeps the placeholder until the rebind
            // that follows when scrolling stops.
            if (!loading) {
                CleanCategory.execute(new PhotoLoadTask(this, item, holder));
            }
        } else {
            holder.photoImage.setImageDrawable(item.icon);
        }
        holder.checkIcon.setVisibility(View.VISIBLE);
        // Recomputed on each bind because the row may have been recycled from another photo.
        if (checkedItems.contains(item)) {
            holder.checkIcon.setImageResource(R.drawable.common_checkbox_checked);
        } else {
            holder.checkIcon.setImageResource(R.drawable.common_checkbox_uncheck);
        }
        convertView.setOnClickListener(new PhotoItemClickListener(this, item, holder));
		return convertView;
	}
	
	/**
	 * Must be attached to the list, or loading is never reset and rows skipped during a scroll
	 * never load.
	 */
	public AbsListView.OnScrollListener scrollListener = new PhotoScrollListener(this);
}
