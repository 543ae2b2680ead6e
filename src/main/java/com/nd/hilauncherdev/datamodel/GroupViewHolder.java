/*
 * Caches an app header's views in its tag for reuse by PermissionGroupAdapter.
 */
package com.nd.hilauncherdev.datamodel;

import android.widget.ImageView;
import android.widget.TextView;

class GroupViewHolder{
    ImageView icon;
    ImageView expandIndicator;
    TextView title;
    TextView summary;
    ImageView infoButton;
}
