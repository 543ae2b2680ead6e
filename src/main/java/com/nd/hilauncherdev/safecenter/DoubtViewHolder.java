/*
 * Caches the views of one suspicious-app row, so getView calls findViewById only when it inflates
 * a row; the holder is stored as the row view's tag. upView is the clickable header, detailView
 * the expandable panel, and trustLayout and detailLayout the trust-toggle and open-settings areas.
 */
package com.nd.hilauncherdev.safecenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class DoubtViewHolder {
    public ImageView icon;
    public TextView label;
    public TextView packageName;

    public View upView;
    public View detailView;
    public View detailButton;
    public TextView netSendView;
    public TextView netReceiveView;
    public TextView memoryView;
    public TextView powerView;
    public TextView appSizeView;

    public View trustIndex;
    public TextView trustCheckBox;
    public ImageView trustImage;
    public ImageView moreImage;
    public LinearLayout trustLayout;
    public LinearLayout detailLayout;
    final DoubtAppAdapter adapter;

    DoubtViewHolder(DoubtAppAdapter adapter) {
        this.adapter = adapter;
    }
}
