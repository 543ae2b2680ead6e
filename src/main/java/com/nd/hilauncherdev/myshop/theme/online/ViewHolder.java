/*
 * Holds the frame, image and title views of one grid cell. It is stored as the cell's tag so that
 * a recycled cell skips the view lookups.
 */
package com.nd.hilauncherdev.myshop.theme.online;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder
{
    final ThemeGridAdapter adapter;
    public ViewGroup container;
    public ImageView image;
    public TextView title;
    
    public ViewHolder(ThemeGridAdapter adapter)
    {
        this.adapter = adapter;
    }
}
