/*
 * Holds the views of one ranking row, found once when the row is inflated, plus the record
 * currently bound to it. RankingIconLoadTask reads the icon view and the record back through the
 * row's tag.
 */
package com.nd.hilauncherdev.myphone.nettraffic.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.myphone.nettraffic.db.TrafficRecord;

class RankingViewHolder { // 排行排行列表显示数据持有者
    /**
     * 排行数据
     */
	TrafficRecord info;

    /**
     * 排行图标
     */
    ImageView icon;

    /**
     * 排行包名
     */
    TextView pkgName;

    /**
     * wifi流量
     */
    TextView trafficWifi;

    /**
     * 3G流量
     */
    TextView traffic3g;

    /**
     * 触摸控件
     */
    View container;
}
