/*
 * Backs the traffic ranking list, where each entry is a RankingItem. getView binds the item's
 * TrafficRecord to a recycled row showing the name, wifi traffic, mobile traffic and icon. It
 * attaches a click listener that opens that record's detail, and starts RankingIconLoadTask when
 * the icon is not yet loaded.
 */
package com.nd.hilauncherdev.myphone.nettraffic.view;

import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.nettraffic.citydata.TrafficViewUtil;
import com.nd.hilauncherdev.myphone.nettraffic.db.TrafficRecord;

import java.util.ArrayList;

/**
 * 排行列表适配器类
 */
class RankingAdapter extends BaseAdapter {

    final NetTrafficRankingGprsWifiView view;

    /**
     * 包管理器
     */
    PackageManager packageManager;

    /**
     * 排行数据
     */
    ArrayList items;

    /**
     * 构造函数
     *
     * @param list
     */
    public RankingAdapter(NetTrafficRankingGprsWifiView view, ArrayList list) {
        this.view = view;
        // The package manager is fetched once and reused for every row's application-info lookup.
        this.packageManager = view.context.getPackageManager();
        this.items = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty; getItem likewise returns null for a null list or an
        // out-of-range position.
        return this.items != null ? this.items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return this.items != null && position >= 0 && position < this.items.size() ? this.items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RankingViewHolder holder;
        // Views are found only when a row is first inflated; a recycled row gives back the holder
        // stored in its tag.
        if (convertView == null) {
            convertView = this.view.inflater.inflate(R.layout.net_traffic_ranking_gprswifi_view_item, null);
            holder = new RankingViewHolder();
            holder.container = convertView.findViewById(R.id.item_rl);
            holder.icon = (ImageView) convertView.findViewById(R.id.net_item_icon);
            holder.pkgName = (TextView) convertView.findViewById(R.id.net_item_pkg);
            holder.trafficWifi = (TextView) convertView.findViewById(R.id.app_item_wifi_tv);
            holder.traffic3g = (TextView) convertView.findViewById(R.id.app_item_3g_tv);
            convertView.setTag(holder);
        } else {
            holder = (RankingViewHolder) convertView.getTag();
        }
        TrafficRecord info = ((RankingItem) this.items.get(position)).info;
        holder.info = info;

        // Application info is looked up again on every bind. For a package that is not found, the
        // exception is printed and the previous value stays; if that value is null, no icon load
        // starts.
        try {
            holder.info.applicationInfo = this.packageManager.getApplicationInfo(info.packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        holder.pkgName.setText(info.appName);
        holder.trafficWifi.setText(TrafficViewUtil.formatTraffic((double) info.wifiTraffic));
        holder.traffic3g.setText(TrafficViewUtil.formatTraffic((double) info.mobileTraffic));
        holder.container.setOnClickListener(new RankingItemClickListener(this, info));

        holder.icon.setImageDrawable(info.icon);
        // The record's current icon is set first, so a recycled row does not keep the previous
        // app's icon.
        if (!info.iconLoaded && info.applicationInfo != null) {
            new RankingIconLoadTask().execute(info, this.view.context.getPackageManager(), convertView);
        }
        return convertView;
    }

}
