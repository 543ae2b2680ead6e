/*
 * Caches the views of one widget row so that recycled rows skip repeated view lookups. getView
 * fills every view field once, StatusViewUpdater reads them later, and position is rewritten on
 * each bind through setPosition.
 */
package com.nd.hilauncherdev.widget.shop.adapter;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.widget.shop.view.WidgetShopItemPercentView;

class ViewHolder {
    final AppShopAdapter adapter;
    RelativeLayout root;
    TextView title;
    ImageView icon;
    ImageView actionIcon;
    Button actionButton;
    FrameLayout buttonFrame;
    LinearLayout progressLayout;
    WidgetShopItemPercentView progressView;
    ImageView doneIcon;
    int position;

    ViewHolder(AppShopAdapter adapter) {
        this.adapter = adapter;
    }

    final void setPosition(int position) {
        this.position = position;
    }
}
