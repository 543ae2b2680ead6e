/*
 * Caches one download row's child views so getView looks them up once per inflated row and
 * BaseDownloadInfo can bind into them.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ViewHolder {
    public ImageView icon;

    public TextView name;

    public TextView progressDesc;

    public TextView state;

    public TextView actionButton;

    public ProgressBar progressBar;

}
