package com.nd.hilauncherdev.widget.baidu;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The default view holder for IconTextAdapter.
 */
class ViewHolder {
    ImageView icon;

    TextView label;
}
