/*
 * Holds one search-result row's views for RingListAdapter. Only the adapter reference is set here,
 * and the view fields are filled by their user.
 */
package com.nd.hilauncherdev.myphone.myring.online;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.myphone.myring.view.ProgressView;

public class SearchItemHolder {
    final RingListAdapter host;

    public TextView nameView;
    public TextView authorView;
    public TextView countView;
    public TextView dateView;
    public RelativeLayout container;
    public ProgressView progressView;

    public SearchItemHolder(RingListAdapter host) {
        this.host = host;
    }
}
