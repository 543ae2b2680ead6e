/*
 * Holds the three row views for a recycled list row, stored as the row's tag, together with the
 * owning adapter.
 */
package com.nd.hilauncherdev.drawer.widget.view.upgrade;

import android.widget.ImageView;
import android.widget.TextView;

class UpgradeViewHolder {
    ImageView icon;
    TextView title;
    TextView status;
    final UpgradeListAdapter adapter;

    UpgradeViewHolder(UpgradeListAdapter adapter) {
        this.adapter = adapter;
    }
}
