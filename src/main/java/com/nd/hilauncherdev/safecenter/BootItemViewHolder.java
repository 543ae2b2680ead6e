/*
 * Cache of one boot-item row's views, together with the BootOptimizeAdapter that owns the row.
 */
package com.nd.hilauncherdev.safecenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class BootItemViewHolder {
    ImageView iconView;
    TextView labelView;
    ImageView toggleView;
    View itemView;

    final BootOptimizeAdapter adapter;

    BootItemViewHolder(BootOptimizeAdapter adapter) {
        this.adapter = adapter;
    }
}
