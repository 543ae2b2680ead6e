/*
 * Caches one FolderAdapter row's views together with the ImageFolder that row shows.
 */
package com.nd.hilauncherdev.widget.imagebrowse;

import android.widget.ImageView;
import android.widget.TextView;

public class ThumbnailHolder {

    public TextView title;

    public ImageView thumbnail;

    public ImageView actionIcon;

    public ImageFolder info;

    final FolderAdapter owner;

    public ThumbnailHolder(FolderAdapter folderAdapter) {
        owner = folderAdapter;
    }
}
