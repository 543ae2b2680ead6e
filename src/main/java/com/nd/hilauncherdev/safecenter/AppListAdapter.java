/*
 * Adapter that binds AppInfo rows into one shared row layout and keeps at most one row's detail
 * panel open, chosen by searchKey. getView reuses recycled row views through an AppViewHolder
 * stored as the view's tag. It then sets the icon, label and trust state, opens or closes the
 * panel, and lets the subclass fill the rest through bindExtra. Fresh click listeners are attached
 * on every bind, so they carry the current item, holder and position and reach back through the
 * adapter they are given.
 */
package com.nd.hilauncherdev.safecenter;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.safecenter.process.AppInfo;

import java.util.List;

/**
 * A safe-center app list whose rows open a detail panel, one row at a time; the panel offers
 * trusting the app and uninstalling it. Subclasses fill the summary and the detail text.
 */
public abstract class AppListAdapter extends BaseAdapter {

    protected SafeCenterActivity activity;
    private LayoutInflater inflater;
    /**
     * Raw list of AppInfo; while it is null, getCount reports 0, so the list asks for no rows.
     */
    private List items;
    /**
     * Created on the thread that builds the adapter, so work posted to it runs there.
     */
    Handler handler = new Handler();
    /**
     * Package of the row whose panel is open.
     */
    String searchKey;
    /**
     * Holder last bound with its panel open; getView sets it on a match and never clears it.
     */
    AppViewHolder selectedHolder;

    public AppListAdapter(SafeCenterActivity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    /**
     * Called last in getView, after trust and panel state are set, so anything it sets on the
     * holder wins over those steps.
     */
    public abstract void bindExtra(AppViewHolder viewHolder, AppInfo appInfo);

    /**
     * Only replaces the reference; callers must call notifyDataSetChanged for the list to redraw.
     */
    public void setItems(List items) {
        this.items = items;
    }

    /**
     * Trusted rows show the remove-trust text and the trust mark; showUntrustedState is its exact
     * opposite, so every bind sets both views.
     */
    void showTrustedState(AppViewHolder viewHolder) {
        viewHolder.trustButton.setText(R.string.safe_remove_trust_btn_text);
        viewHolder.trustImage.setVisibility(View.VISIBLE);
    }

    void showUntrustedState(AppViewHolder viewHolder) {
        viewHolder.trustButton.setText(R.string.safe_add_trust_btn_text);
        viewHolder.trustImage.setVisibility(View.GONE);
    }

    /**
     * The arrow image points down while the panel is open; collapseDetail puts back the closed
     * arrow.
     */
    void expandDetail(AppViewHolder viewHolder) {
        viewHolder.detailPanel.setVisibility(View.VISIBLE);
        viewHolder.moreImage.setImageResource(R.drawable.searchbox_btn_detail_down);
    }

    void collapseDetail(AppViewHolder viewHolder) {
        viewHolder.detailPanel.setVisibility(View.GONE);
        viewHolder.moreImage.setImageResource(R.drawable.searchbox_btn_detail);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AppViewHolder viewHolder;
        // New row: inflate and look up every child once, keeping them in the holder stored as the
        // view's tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.safe_danger_app_item, null);
            viewHolder = new AppViewHolder(this);
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.safe_dan_item_img);
            viewHolder.label = (TextView) convertView.findViewById(R.id.safe_dan_item_text);
            viewHolder.summaryView = (TextView) convertView.findViewById(R.id.safe_dan_per_name);
            viewHolder.upView = convertView.findViewById(R.id.safe_up_view);
            viewHolder.detailPanel = convertView.findViewById(R.id.safe_down_view);
            viewHolder.detailTextView = (TextView) convertView.findViewById(R.id.safe_per_detail_text);
            viewHolder.moreImage = (ImageView) convertView.findViewById(R.id.safe_more_img);
            viewHolder.trustLayout = convertView.findViewById(R.id.safe_trust_Layout);
            viewHolder.trustButton = (TextView) convertView.findViewById(R.id.safe_trust_checkbox);
            viewHolder.trustImage = (ImageView) convertView.findViewById(R.id.safe_trust_img);
            viewHolder.actionLayout = convertView.findViewById(R.id.safe_detail_Layout);
            convertView.setTag(viewHolder);
        } else {
            // Recycled row: the holder is reused, and every state below is set again because the
            // view may have shown another app.
            viewHolder = (AppViewHolder) convertView.getTag();
        }
        AppInfo item = (AppInfo) items.get(position);
        viewHolder.icon.setImageDrawable(item.getIcon());
        viewHolder.label.setText(item.getLabel());
        if (item.isTrusted()) {
            showTrustedState(viewHolder);
        } else {
            showUntrustedState(viewHolder);
        }
        // Only the row whose package equals searchKey opens. With searchKey null, every row is
        // collapsed, which also closes a recycled view that was open before.
        if (searchKey != null && searchKey.equals(item.getPackageName())) {
            expandDetail(viewHolder);
            selectedHolder = viewHolder;
        } else {
            collapseDetail(viewHolder);
        }
        bindExtra(viewHolder, item);
        // Listeners are rebuilt on each bind, so a recycled view never acts on the app it showed
        // before.
        viewHolder.upView.setOnClickListener(new ExpandItemClickListener(this, viewHolder, item, position));
        viewHolder.trustLayout.setOnClickListener(new ItemActionClickListener(this, item, viewHolder));
        viewHolder.actionLayout.setOnClickListener(new AppInfoClickListener(this, item));
        return convertView;
    }
}
