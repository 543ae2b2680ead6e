/*
 * Caches the child views of one battery detail row so BatteryDetailAdapter can rebind a recycled
 * row without looking them up again. The adapter fills each public field right after inflating the
 * layout.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.myphone.battery.mybattery.view.PercentBarView;

class BatteryDetailViewHolder {

    final BatteryDetailAdapter adapter;

    public ImageView icon;// app图标
    public TextView title;// app名称
    public TextView summary;// 内存消耗
    public PercentBarView percentBar;// 百分比
    public TextView statusText;// 运行状态
    public ImageView actionIcon;// 关闭进程按钮
    public View clickArea;//click area

    BatteryDetailViewHolder(BatteryDetailAdapter adapter) {
        this.adapter = adapter;
    }
}
