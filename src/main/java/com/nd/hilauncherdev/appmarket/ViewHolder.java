/*
 * Holder for one row's child views. SubjectAdapter fills it when a row is inflated and reads it
 * back from the row tag when the row is reused. Once set, the star array holds five star views.
 */
package com.nd.hilauncherdev.appmarket;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 应用列表项
 *
 */
public class ViewHolder {

    final SubjectAdapter adapter;

    // 图标
    public ImageView icon;

    // 应用名字
    public TextView title;

    // 应用评分
    public View starContainer;

    // 应用描述
    public TextView descriptionView;

    // 应用大小以及下载数描述
    public TextView infoView;

    // 下载与安装
    public AppMarketDownloadingButton downloadButton;

    // Star View
    public View[] starViews;

    public ViewHolder(SubjectAdapter adapter) {
        this.adapter = adapter;
        // The star array stays null until the adapter fills it.
        this.starViews = null;
    }
}
