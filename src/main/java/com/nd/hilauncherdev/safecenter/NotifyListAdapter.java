/*
 * List adapter for the notification screen, backed by the NotificationInfo list passed to the
 * constructor. getView loads each app's icon, label and uid from PackageManager, shows the ticker
 * text, and expands only the row whose package and id match expandedPackage and expandedId. All
 * clear buttons share one DismissClickListener, whose background clearing reports back through the
 * NotifyHandler; the other buttons get per-row listeners. The firewall rule set is loaded once, at
 * construction.
 */
package com.nd.hilauncherdev.safecenter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.safecenter.firewall.FirewallRules;

import java.util.ArrayList;
import java.util.HashSet;

public class NotifyListAdapter extends BaseAdapter {
    ListEventListener callback;
    ArrayList items;
    Context context;
    /**
     * Starts at -1 and, together with expandedPackage, selects the single row that getView shows
     * expanded.
     */
    public int expandedId = -1;
    /*
     * 被展开项的包名
     */
    public String expandedPackage;
    /*
     * 被展开的view
     */
    public View expandedView;
    /**
     * expandedView and this field are set only when getView binds the expanded row, so they point
     * at that row's panel and arrow.
     */
    public ImageView expandedArrow;

    /**
     * The constructor replaces this empty set with the result of FirewallRules.getRuleSet.
     */
    public HashSet firewallSet = new HashSet();

    private LayoutInflater inflater;
    private PackageManager packageManager;
    /**
     * Receives the what=1 message that DismissRunnable sends after clearing succeeds.
     */
    Handler handler = new NotifyHandler(this);

    public NotifyListAdapter(Context context, ArrayList array) {
        this.items = array;
        this.context = context;
        inflater = LayoutInflater.from(context);
        packageManager = context.getPackageManager();
        firewallSet = FirewallRules.getRuleSet(context);
    }

    public void setCallback(ListEventListener callback) {
        this.callback = callback;
    }

    /**
     * One listener serves every clear button; each button's tag, set in getView, tells it which
     * notification to clear.
     */
    private View.OnClickListener clickListener = new DismissClickListener(this);

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        int array = 0;
        // Only positions strictly between the first and last return an entry. Example: with 5
        // items, positions 1 to 3 return entries, and 0 and 4 return null.
        return items != null && position > array && position < items.size() - 1 ? items.get(position) : null;
    }

    @Override
    public long getItemId(int id) {
        // The id is simply the position.
        return id;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        NotificationViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.safe_center_notify_item, null);
            viewHolder = new NotificationViewHolder(this);
            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.notify_icon_img);
            viewHolder.labelView = (TextView) convertView.findViewById(R.id.notify_app_text);
            viewHolder.contentView = (TextView) convertView.findViewById(R.id.notify_app_content);
            viewHolder.arrowView = (ImageView) convertView.findViewById(R.id.notify_arrow_img);

            viewHolder.itemView = convertView.findViewById(R.id.notify_item_view);
            viewHolder.detailView = convertView.findViewById(R.id.notify_detail_view);
            viewHolder.clearButton = convertView.findViewById(R.id.safe_clear_notify_btn);
            viewHolder.forbidNetButton = convertView.findViewById(R.id.safe_forbid_net_btn);
            viewHolder.uninstallButton = convertView.findViewById(R.id.safe_uninstall_btn);
            viewHolder.forbidNetText = (TextView) convertView.findViewById(R.id.safe_forbid_net_btn_text);

            viewHolder.noTrustDetailView = convertView.findViewById(R.id.notify_detail_view_notrust);
            viewHolder.trustDetailView = convertView.findViewById(R.id.notify_detail_view_trust);
            viewHolder.clearTrustButton = convertView.findViewById(R.id.safe_clear_notify_trust_btn);
            viewHolder.trustImage = convertView.findViewById(R.id.notify_trust_img);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (NotificationViewHolder) convertView.getTag();
        }

        viewHolder.detailView.setVisibility(View.GONE);
        final NotificationInfo item = (NotificationInfo) items.get(position);
        ApplicationInfo applicationInfo = null;
        // For a package that is no longer installed, the exception is logged, the row gets the
        // default icon, and uid stays -1.
        try {
            applicationInfo = packageManager.getApplicationInfo(item.packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        int uid = -1;
        if (applicationInfo != null) {
            viewHolder.iconView.setImageDrawable(applicationInfo.loadIcon(packageManager));
            viewHolder.labelView.setText(applicationInfo.loadLabel(packageManager));
            uid = applicationInfo.uid;
        } else {
            viewHolder.iconView.setImageResource(R.drawable.ic_launcher_application);
        }
        viewHolder.contentView.setText(item.tickerText);
        // 展开
        if (expandedPackage != null && expandedPackage.equals(item.packageName)) {
            // Matching the id as well matters because one package can have several notifications,
            // and only one of them should be expanded.
            if (expandedId == item.id) {
                viewHolder.detailView.setVisibility(View.VISIBLE);
                expandedView = viewHolder.detailView;
                viewHolder.arrowView.setImageResource(R.drawable.searchbox_btn_detail_down);
                expandedArrow = viewHolder.arrowView;
            } else {
                viewHolder.detailView.setVisibility(View.GONE);
                viewHolder.arrowView.setImageResource(R.drawable.searchbox_btn_detail);
            }
        } else {
            viewHolder.detailView.setVisibility(View.GONE);
            viewHolder.arrowView.setImageResource(R.drawable.searchbox_btn_detail);
        }
        viewHolder.itemView.setOnClickListener(new NotificationClickListener(this, viewHolder, item, position));
        viewHolder.clearButton.setTag(item);
        viewHolder.clearButton.setOnClickListener(clickListener);
        viewHolder.clearTrustButton.setTag(item);
        viewHolder.clearTrustButton.setOnClickListener(clickListener);
        // Receives -1 when the package could not be resolved.
        viewHolder.forbidNetButton.setOnClickListener(new FirewallClickListener(this, uid));
        viewHolder.uninstallButton.setOnClickListener(new NotificationUninstallListener(this, item));
        // Reset on every bind, because a recycled row may keep a selected state from an earlier
        // item.
        viewHolder.forbidNetText.setText(R.string.safe_notify_close_app_net);
        viewHolder.forbidNetText.setSelected(false);
        // A blocked item shows the trust panel and badge; otherwise the no-trust panel is shown
        // and the badge is INVISIBLE, which keeps its layout space.
        if (item.blocked) {
            viewHolder.noTrustDetailView.setVisibility(View.GONE);
            viewHolder.trustDetailView.setVisibility(View.VISIBLE);
            viewHolder.trustImage.setVisibility(View.VISIBLE);
        } else {
            viewHolder.noTrustDetailView.setVisibility(View.VISIBLE);
            viewHolder.trustDetailView.setVisibility(View.GONE);
            viewHolder.trustImage.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }
}
