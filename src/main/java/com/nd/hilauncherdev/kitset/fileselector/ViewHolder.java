/*
 * Keeps a row's name and icon views so recycled rows skip findViewById.
 */
package com.nd.hilauncherdev.kitset.fileselector;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    TextView nameView;
    ImageView iconView;
}
