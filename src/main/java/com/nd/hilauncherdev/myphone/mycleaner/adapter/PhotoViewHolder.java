/*
 * Holds a photo row's thumbnail, check image and name; photoImage's tag records the PhotoInfo
 * currently bound.
 */
package com.nd.hilauncherdev.myphone.mycleaner.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class PhotoViewHolder
{
    final PhotoAdapter adapter;
    public ImageView photoImage;
    public ImageView checkIcon;
    public TextView nameText;

    PhotoViewHolder(PhotoAdapter adapter){
        this.adapter = adapter;
    }
}
