/*
 * Feeds the firewall list. Each row shows an app's name, traffic text and icon, plus two toggle
 * icons whose selected state mirrors the record's wifi and mobile flags. Rows are recycled through
 * a RankingItemHolder kept in the view tag, and icons not yet loaded are handed to
 * AppIconLoadTask. The toggle and row clicks are handled by listeners that read the holder back
 * from the tag.
 */
package com.nd.hilauncherdev.myphone.nettraffic.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.nettraffic.model.AppTrafficInfo;

import java.util.List;

/**
 * 防火墙适配器类
 */
class FirewallAdapter extends BaseAdapter {

    final NetTrafficFirewallView view;

    /**
     * 防火墙条目数据
     */
    List items;

    /**
     * 构造函数
     *
     * @param view
     */
    public FirewallAdapter(NetTrafficFirewallView view) {
        this.view = view;
    }

    /**
     * 加载数据
     *
     * @param items
     */
    public void setItems(List items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // A null list or an out-of-range position gives null rather than throwing.
        return items != null && position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RankingItemHolder holder;
        // Views are looked up only when a row is first inflated; recycled rows reuse the holder
        // stored in their tag.
        if (convertView == null) {
            convertView = view.inflater.inflate(R.layout.net_traffic_firewall_list_item, null);
            holder = new RankingItemHolder();
            holder.rootView = convertView.findViewById(R.id.item_rl);
            holder.iconView = (ImageView) convertView.findViewById(R.id.app_item_img);
            holder.nameView = (TextView) convertView.findViewById(R.id.app_item_name);
            holder.trafficView = (TextView) convertView.findViewById(R.id.app_item_nettraffic);
            holder.leftIconView = (ImageView) convertView.findViewById(R.id.app_item_wifi_img);
            holder.rightIconView = (ImageView) convertView.findViewById(R.id.app_item_3g_img);
            holder.contentView = convertView.findViewById(R.id.safe_up_view);
            convertView.setTag(holder);
        } else {
            holder = (RankingItemHolder) convertView.getTag();
        }
        AppTrafficInfo info = (AppTrafficInfo) items.get(position);
        holder.appInfo = (AppTrafficInfo) items.get(position);
        holder.nameView.setText(holder.appInfo.appName); // 名称
        holder.trafficView.setText(view.context.getString(R.string.safe_notify_firewall_item_nettraffic_desc, holder.appInfo.getTrafficDesc())); // 流量描述
        holder.iconView.setImageDrawable(holder.appInfo.icon); // 图标异步加载
        // The current icon is shown first, and a load task starts only for records whose icon is
        // not yet loaded and that have application info.
        if (!holder.appInfo.iconLoaded && holder.appInfo.applicationInfo != null) {
            new AppIconLoadTask().execute(holder.appInfo, this.view.context.getPackageManager(), convertView);
        }
        holder.leftIconView.setSelected(holder.appInfo.wifiSelected); // wifi设置状态
        // Both toggles carry the holder as their tag, so their listeners find the row's current
        // record even after the row is recycled.
        holder.leftIconView.setTag(holder);
        holder.leftIconView.setOnClickListener(new WifiToggleClickListener(this));

        holder.rightIconView.setSelected(holder.appInfo.mobileSelected); // 3g禁用设置
        holder.rightIconView.setTag(holder);
        holder.rightIconView.setOnClickListener(new ThreeGToggleClickListener(this));

        holder.rootView.setOnClickListener(new RankingItemClickListener2(this, info));// 条目点击
        return convertView;
    }
}
