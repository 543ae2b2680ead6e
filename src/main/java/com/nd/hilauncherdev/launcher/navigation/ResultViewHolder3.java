/*
 * Row view cache kept as a result row's tag; item holds the bound result so late icon loads can be
 * matched against it.
 */
package com.nd.hilauncherdev.launcher.navigation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ResultViewHolder3 {
    View callButton;
    TextView titleView;
    TextView subtitleView;
    ImageView iconView;
    View smsButton;
    ImageView actionIconView;
    ImageView callIconView;
    ImageView smsIconView;
    Object item;
}
