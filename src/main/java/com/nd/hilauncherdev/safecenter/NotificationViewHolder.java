/*
 * Cache of one notification row's child views, including the detail panel, its action buttons and
 * the trusted and untrusted variants, plus the owning adapter.
 */
package com.nd.hilauncherdev.safecenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class NotificationViewHolder {
    ImageView iconView;
    TextView labelView;
    TextView contentView;
    ImageView arrowView;
    View itemView;
    View detailView;
    View clearButton;
    View forbidNetButton;
    View uninstallButton;
    TextView forbidNetText;
    View noTrustDetailView;
    View trustDetailView;
    View clearTrustButton;
    View trustImage;

    final NotifyListAdapter adapter;

    NotificationViewHolder(NotifyListAdapter adapter) {
        this.adapter = adapter;
    }
}
