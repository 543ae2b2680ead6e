/*
 * List adapter for the suspicious-app screen. setItems splits the AppInfo entries by whether their
 * package is in the activity's white list, sets each entry's trusted flag, and sorts both groups
 * by descending rank. getView shows the untrusted apps first and then the trusted ones, with a
 * separator above the first trusted row. Row clicks go to DetailToggleListener,
 * TrustToggleListener and OpenAppListener, which share expandedPackage, expandedHolder and handler
 * with this adapter.
 */
package com.nd.hilauncherdev.safecenter;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.safecenter.process.AppInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DoubtAppAdapter extends BaseAdapter {

    private List trustedList = new ArrayList(); // 可信任app
    private List untrustedList = new ArrayList(); // 不可信任app
    /**
     * Created on the thread that builds the adapter; DetailToggleListener posts its follow-up work
     * here.
     */
    Handler handler = new Handler();
    /**
     * Holder whose detail panel is currently open. getView re-points it when it binds the expanded
     * package, and DetailToggleListener collapses it when another row opens.
     */
    DoubtViewHolder expandedHolder;
    protected SafeCenterActivity activity;
    private LayoutInflater inflater;
    /**
     * The list last given to setItems; only its size is read, and that size equals the two groups
     * combined.
     */
    private List appList;
    /**
     * 当前展开的app包名
     */
    String expandedPackage;

    public DoubtAppAdapter(SafeCenterActivity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    /**
     * A trusted row shows the remove-trust button text and the trust badge; setUntrustedState
     * reverses both.
     */
    void setTrustedState(DoubtViewHolder viewHolder) {
        viewHolder.trustCheckBox.setText(R.string.safe_remove_trust_btn_text);
        viewHolder.trustImage.setVisibility(View.VISIBLE);
    }

    final void setUntrustedState(DoubtViewHolder viewHolder) {
        viewHolder.trustCheckBox.setText(R.string.safe_add_trust_btn_text);
        viewHolder.trustImage.setVisibility(View.GONE);
    }

    /**
     * expandDetail and collapseDetail change the panel visibility and the arrow image together, so
     * the two always agree.
     */
    final void expandDetail(DoubtViewHolder viewHolder) {
        viewHolder.detailView.setVisibility(View.VISIBLE);
        viewHolder.moreImage.setImageResource(R.drawable.searchbox_btn_detail_down);
    }

    final void collapseDetail(DoubtViewHolder viewHolder) {
        viewHolder.detailView.setVisibility(View.GONE);
        viewHolder.moreImage.setImageResource(R.drawable.searchbox_btn_detail);
    }


    /**
     * Numbers are joined to an empty string before setText, because TextView.setText(int) would
     * read a bare int as a resource id.
     */
    public void bindDoubtInfo(DoubtViewHolder viewHolder, AppInfo info) {
        viewHolder.netSendView.setText("" + info.getNetSend());
        viewHolder.netReceiveView.setText("" + info.getNetReceive());
        viewHolder.memoryView.setText("" + info.getMemory());
        viewHolder.powerView.setText(info.getPower() + "%");
        viewHolder.appSizeView.setText(info.getAppSize() + "");
        // The packageName view shows the service count and the CPU run time, joined by a
        // full-width comma.
        viewHolder.packageName.setText(activity.getResources().getString(R.string.safe_ser_num_text) +
                info.getServiceCount() + "，" + activity.getResources().getString(R.string.safe_cpu_run_time) + info.getCpuRunTime());
    }

    public void setExpandedPackage(String packageName) {
        this.expandedPackage = packageName;
    }

    /**
     * Rebuilds both groups from scratch and writes the trusted flag back into each AppInfo.
     * Example: A (rank 5, white-listed), B (rank 2) and C (rank 9) give untrusted [C, B] and
     * trusted [A].
     */
    public void setItems(List array) {
        trustedList.clear();
        untrustedList.clear();
        for (Object i : array) {
            final AppInfo info = (AppInfo) i;
            if (activity.getSafeStore().whiteList.containsKey(info.getPackageName())) {
                info.setTrusted(true);
                trustedList.add(info);
            } else {
                info.setTrusted(false);
                untrustedList.add(info);
            }
        }
        this.appList = array;
        // ItemComparator puts the higher rank first.
        Collections.sort(trustedList, new ItemComparator(this));
        Collections.sort(untrustedList, new ItemComparator(this));
    }

    @Override
    public int getCount() {
        // Returns 0 until setItems has been called.
        return appList == null ? 0 : appList.size();
    }

    /**
     * Row data is read only through the two group lists in getView, so getItem and getItemId
     * return fixed values.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DoubtViewHolder viewHolder;
        boolean showSeparator = false;
        // Views are looked up once per inflated row and cached in the tag; recycled rows reuse the
        // holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.safe_doubt_app_item, null);
            viewHolder = new DoubtViewHolder(this);
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.safe_dan_item_img);
            viewHolder.label = (TextView) convertView.findViewById(R.id.safe_dan_item_text);
            viewHolder.packageName = (TextView) convertView.findViewById(R.id.safe_dan_per_name);

            viewHolder.upView = convertView.findViewById(R.id.safe_up_view);
            viewHolder.detailView = convertView.findViewById(R.id.safe_down_view);
            viewHolder.detailButton = convertView.findViewById(R.id.safe_detail_btn);
            viewHolder.netSendView = (TextView) convertView.findViewById(R.id.doubt_netsend_val);
            viewHolder.netReceiveView = (TextView) convertView.findViewById(R.id.doubt_netreceive_val);
            viewHolder.memoryView = (TextView) convertView.findViewById(R.id.doubt_memory_val);
            viewHolder.powerView = (TextView) convertView.findViewById(R.id.doubt_power_val);
            viewHolder.appSizeView = (TextView) convertView.findViewById(R.id.doubt_appsize_val);
            viewHolder.trustIndex = convertView.findViewById(R.id.safe_trust_index);
            viewHolder.trustCheckBox = (TextView) convertView.findViewById(R.id.safe_trust_checkbox);
            viewHolder.trustImage = (ImageView) convertView.findViewById(R.id.safe_trust_img);
            viewHolder.moreImage = (ImageView) convertView.findViewById(R.id.safe_more_img);

            viewHolder.trustLayout = (LinearLayout) convertView.findViewById(R.id.safe_trust_Layout);
            viewHolder.detailLayout = (LinearLayout) convertView.findViewById(R.id.safe_detail_Layout);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (DoubtViewHolder) convertView.getTag();
        }
        final AppInfo info;
        // Positions below the untrusted count map to untrusted apps, and the rest map to trusted
        // apps by offset. Example: with 3 untrusted apps, position 3 gives offset 0, the first
        // trusted app with the separator, and position 4 gives offset 1.
        if (position < untrustedList.size()) {
            info = (AppInfo) untrustedList.get(position);
        } else {
            int offset = position - untrustedList.size();
            showSeparator = offset == 0;
            info = (AppInfo) trustedList.get(offset);
        }
        // Visibility is set in both branches because a recycled row may still show the separator
        // from an earlier position.
        if (showSeparator) {
            viewHolder.trustIndex.setVisibility(View.VISIBLE);
        } else {
            viewHolder.trustIndex.setVisibility(View.GONE);
        }
        viewHolder.icon.setImageDrawable(info.getIcon());
        viewHolder.label.setText(info.getLabel());
        if (info.isTrusted()) {
            setTrustedState(viewHolder);
        } else {
            setUntrustedState(viewHolder);
        }
        // Expansion is restored by package name, since holders are recycled between rows; the
        // holder now showing that package becomes expandedHolder.
        if (expandedPackage != null && expandedPackage.equals(info.getPackageName())) {
            expandDetail(viewHolder);
            expandedHolder = viewHolder;
        } else {
            collapseDetail(viewHolder);
        }
        // New listeners are made on each bind, so they capture this row's current info and
        // position rather than those of a recycled row.
        viewHolder.upView.setOnClickListener(new DetailToggleListener(this, viewHolder, info, position));
        viewHolder.trustLayout.setOnClickListener(new TrustToggleListener(this, info, viewHolder));
        viewHolder.detailLayout.setOnClickListener(new OpenAppListener(this, info));
        bindDoubtInfo(viewHolder, info);
        return convertView;
    }
}
