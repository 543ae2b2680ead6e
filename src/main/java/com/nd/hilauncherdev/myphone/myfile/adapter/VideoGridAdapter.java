/*
 * Binds ImageEntry videos into grid cells with a name, a duration, a thumbnail and a selection
 * check icon. Each bind first shows the entry's stored thumbnail, then asks the loader for one by
 * video id and position. A ThumbnailCallback holding this cell's holder applies the result if the
 * cell still shows that video. AdapterScrollListener pauses and resumes the same loader as the
 * grid scrolls.
 */
package com.nd.hilauncherdev.myphone.myfile.adapter;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.myfile.model.ImageEntry;

/**
 * 视频显示适配器
 */
public class VideoGridAdapter extends MediaBaseAdapter {
    public VideoGridAdapter(Context context, AbsListView lv) {
        super(context, lv);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VideoGridHolder holder;
        if (convertView == null) {
            holder = new VideoGridHolder(this);
            convertView = View.inflate(context, R.layout.myfile_video_item, null);
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.myfile_video_image);
            holder.displayName = (TextView) convertView.findViewById(R.id.myfile_video_display_name);
            holder.duration = (TextView) convertView.findViewById(R.id.myfile_video_keeptime_text);
            holder.checkIcon = (ImageView) convertView.findViewById(R.id.myfile_check_icon);
            convertView.setTag(holder);
        } else {
            holder = (VideoGridHolder) convertView.getTag();
        }

        ImageEntry video = (ImageEntry) items.get(position);
        // Set before the request so the callback can compare the loaded id against the video this
        // cell now shows.
        holder.item = video;
        holder.displayName.setText(video.displayName);
        // duration is divided by 1000 and shown as elapsed time, e.g. 90000 becomes "1:30".
        holder.duration.setText(DateUtils.formatElapsedTime(video.duration / 1000L));
        holder.thumbnail.setImageBitmap(video.thumbnail);
        // The id is sent as a decimal string, which ThumbnailCallback parses back to an int.
        getLoader().requestVideoThumbnail(context, String.valueOf(video.id), position, new ThumbnailCallback(this, holder));

        if (selectionMode) {
            holder.checkIcon.setVisibility(View.VISIBLE);
            if (selected.contains(video)) {
                holder.checkIcon.setImageResource(R.drawable.common_checkbox_checked);
            } else {
                // Unselected cells clear the check image, leaving a visible but empty slot.
                holder.checkIcon.setImageDrawable(null);
            }

        } else {
            holder.checkIcon.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

}
