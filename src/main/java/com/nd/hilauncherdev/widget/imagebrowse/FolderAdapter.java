/*
 * Adapter rows show one image folder each, with its cover thumbnail, its name and image count, and
 * a marker icon when the folder is in the selection list. getView reuses a ThumbnailHolder stored
 * as the view tag, shows a placeholder, and asks the loader for the cover asynchronously.
 * FolderThumbCallback then fills the thumbnail. setSelected replaces the whole selection list; the
 * dialog calls it once its folder scan ends.
 */
package com.nd.hilauncherdev.widget.imagebrowse;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.myphone.myfile.adapter.MediaBaseAdapter;

import java.util.ArrayList;

public class FolderAdapter extends MediaBaseAdapter {
    final ImageFolderDialog owner;

    public FolderAdapter(ImageFolderDialog dialog, Context context) {
        super(context);
        owner = dialog;
    }

    void setSelected(ArrayList selection) {
        selected = selection;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageFolder folder = (ImageFolder) items.get(position);
        View view = convertView;
        ThumbnailHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.common_grid_item2, null);
            holder = new ThumbnailHolder(this);
            holder.thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            holder.actionIcon = (ImageView) view.findViewById(R.id.action_icon);
            holder.title = (TextView) view.findViewById(R.id.title);
            view.setTag(holder);
        } else {
            holder = (ThumbnailHolder) view.getTag();
        }
        // Set before the load starts, so the callback can check that the row still shows this
        // folder when a recycled view's image arrives.
        holder.info = folder;
        // The placeholder keeps a recycled row from showing the previous folder's cover until the
        // new one loads.
        holder.thumbnail.setImageResource(R.drawable.wallpaper_loading);
        getLoader().loadThumbnail(context, String.valueOf(folder.coverImageId), position, new FolderThumbCallback(this, holder));
        // For example, a folder named Camera holding 12 images is titled "Camera(12)".
        holder.title.setText(String.format("%1$s(%2$d)", folder.name, Integer.valueOf(folder.imageCount)));
        // loadFolders puts the very same ImageFolder objects in the list and the selection, so the
        // match does not depend on any equals override.
        if (selected.contains(folder)) {
            holder.actionIcon.setImageResource(R.drawable.linearmenu_item_icon_managefolder);
        } else {
            holder.actionIcon.setImageDrawable(null);
        }
        return view;
    }
}
