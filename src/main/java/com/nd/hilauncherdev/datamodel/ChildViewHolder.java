/*
 * Caches a permission row's views in its tag for reuse by PermissionGroupAdapter.
 */
package com.nd.hilauncherdev.datamodel;

import android.widget.ImageView;
import android.widget.TextView;

class ChildViewHolder {
    ImageView icon;
    TextView title;
    TextView summary;
}
