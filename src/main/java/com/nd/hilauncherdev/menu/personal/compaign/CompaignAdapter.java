/*
 * Supplies the rows for the campaign list and downloads banner pictures. getView inflates
 * compaign_listitem_layout only when no row can be recycled and keeps the three child views in an
 * ItemViewHolder tag. It then fills them from the CompaignItem at that position. The static
 * loadBitmap is called by CompaignMainView.loadBannerImages. It blocks on network I/O, so it must
 * stay off the UI thread.
 */
package com.nd.hilauncherdev.menu.personal.compaign;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

/**
 *
 * 广告在 CompaignAdapter 的 ListView 中显示且排列
 * 
 */
public class CompaignAdapter extends BaseAdapter {
    
    private LayoutInflater inflater;
    private Context context;
    private List items;
    
    public CompaignAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }
    
    /**
     * @Title: loadBitmap
     * @Description: load banner images
     * @return Bitmap
     */
    public static Bitmap loadBitmap(CompaignItem item) {
        // The picture URL is read from getDate, which loadActivityList fills from the imgSrc tag.
        // Every failure ends in null: a bad URL, an I/O error, an unknown length or bytes that
        // cannot be decoded. The stream is closed in finally either way.
        InputStream inputStream = null;
        Bitmap bitmap = null;
        try {
            URL url = new URL(item.getDate());
            URLConnection conn = url.openConnection();
            inputStream = conn.getInputStream();

            int contentLen = conn.getContentLength();
            // Without a Content-Length header the buffer size is unknown, so null is returned and
            // nothing is decoded.
            if (contentLen == -1) {
                return null;
            }

            int pos = 0;
            byte[] imageBuf = new byte[contentLen];

            byte[] buf = new byte[512];
            int len = -1;
            // Chunks of up to 512 bytes are copied in at pos. For a 1300-byte body, reads of 512,
            // 512 and 276 bytes would fill positions 0 to 1299.
            while ((len = inputStream.read(buf)) > 0) {
                System.arraycopy(buf, 0, imageBuf, pos, len);
                pos += len;
            }
            bitmap = BitmapFactory.decodeByteArray(imageBuf, 0, imageBuf.length);

        } catch (MalformedURLException e) {
        } catch (IOException e) {
        } catch (Exception e) {
        } finally {
            try {
            	if(inputStream != null)
                    inputStream.close();
            } catch (IOException e) {
            }
        }
        return bitmap;
    }
    
    public void setItems(List items) {
        this.items = items;
    }
    
    @Override
    public int getCount() {
        // A null list reports zero rows, so the ListView can be bound before setItems is called.
        return items == null ? 0 : items.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder = null;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.compaign_listitem_layout, parent, false);
            
            holder = new ItemViewHolder(this);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.subtitle);
            holder.iconView = (ImageView) convertView.findViewById(R.id.compaign_list_item_icon);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }
        
        CompaignItem item = (CompaignItem) getItem(position);
        // As filled by loadActivityList, the subtitle holds activityName and the link holds
        // activityDesc, so these are the two text lines shown.
        holder.titleView.setText(item.getSubtitle());
        holder.subtitleView.setText(item.getLink());
        // The placeholder is decoded from resources again on every bind of an item that has no
        // bitmap.
        holder.iconView
                .setImageBitmap(item.getImage() == null ? BitmapFactory.decodeResource(context.getResources(), R.drawable.dotbg) : item.getImage());
        
        return convertView;
    }
}
