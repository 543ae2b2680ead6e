/*
 * Holds a row's label and icon views, so recycled rows skip findViewById, plus the adapter that
 * created it.
 */
package com.nd.hilauncherdev.settings.choice;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
    public TextView label;
    public ImageView icon;
    final OptionAdapter adapter;
    
    ViewHolder(OptionAdapter adapter) {
        this.adapter = adapter;
    }
}
