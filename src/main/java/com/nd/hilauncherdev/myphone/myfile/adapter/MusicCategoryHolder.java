/*
 * Holds the child views of one album row and the FolderEntry last bound to it, so a recycled row
 * can be rebound without looking its views up again.
 */
package com.nd.hilauncherdev.myphone.myfile.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.myphone.myfile.model.FolderEntry;

public class MusicCategoryHolder {
    public ImageView icon;
    public TextView name;
    public ImageView checkIcon;
    public FolderEntry category;

    final MusicCategoryAdapter adapter;

    public MusicCategoryHolder(MusicCategoryAdapter adapter) {
        this.adapter = adapter;
    }
}
