/*
 * Caches the views of one download-task row, plus the task currently drawn in it. getChildView
 * stores this holder as the row's tag and as the tag of both buttons; that is how the button
 * listeners find the task for their row. The task field is reassigned each time the row is
 * rebound, so listeners read the row's current task.
 */
package com.nd.hilauncherdev.shop.shop3;

import com.nd.android.pandahome.hd.R;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.hilauncherdev.shop.shop3.db.DownTask;

class TaskViewHolder {
    final DownloadTaskAdapter owner;

    public DownTask task;
    public ImageView icon;
    public TextView title;
    public TextView subtitle;
    public Button actionButton;
    public Button menuButton;

    public ProgressBar progressBar;
    public TextView progressText;

    public TaskViewHolder(DownloadTaskAdapter owner, View view) {
        this.owner = owner;
        this.icon = ((ImageView) view.findViewById(R.id.theme_shop_icon));
        this.title = ((TextView) view.findViewById(R.id.theme_shop_title));
        this.subtitle = ((TextView) view.findViewById(R.id.theme_shop_subtitle));
        this.actionButton = ((Button) view.findViewById(R.id.theme_shop_action_1));
        this.menuButton = ((Button) view.findViewById(R.id.theme_shop_action_2));
        this.progressBar = ((ProgressBar) view.findViewById(R.id.theme_shop_download_percent));
        this.progressText = ((TextView) view.findViewById(R.id.theme_shop_download_percent_value));
    }
}
