/*
 * Caches the child views of one inflated list row so the findViewById lookups happen once per row.
 * The bound DownloadItemInfo is kept in info for later handlers.
 */
package com.nd.hilauncherdev.menu.personal;

import com.nd.android.pandahome.hd.R;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

class DownloadViewHolder {

    public DownloadItemInfo info;

    public Button actionButton;
    public Button secondaryButton;
    public TextView subtitle;
    public ProgressBar progressBar;
    public TextView statusText;
    public ImageView icon;
    public TextView title;
    public View view;

    public DownloadViewHolder(View view) {
        this.view = view;

        // A lookup returns null if the row's layout lacks that id, so the holder must be built on
        // a layout that carries all of these ids.
        icon = (ImageView) view.findViewById(R.id.home_row_item_icon);
        title = (TextView) view.findViewById(R.id.home_row_item_title);
        subtitle = (TextView) view.findViewById(R.id.home_row_item_subtitle);

        actionButton = (Button) view.findViewById(R.id.home_row_item_action);
        secondaryButton = (Button) view.findViewById(R.id.home_row_item_subaction);

        // The progress bar and status text are looked up like the other views; whether they are
        // shown is left to whoever binds the row.
        progressBar = (ProgressBar) view.findViewById(R.id.home_row_item_progress);
        statusText = (TextView) view.findViewById(R.id.home_row_item_status);
    }

}
