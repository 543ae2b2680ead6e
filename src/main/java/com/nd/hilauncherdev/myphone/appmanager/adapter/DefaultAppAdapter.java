/*
 * Feeds a list of apps in two groups, the default-list entries first and then the other list, and
 * binds each row's header, status and action button by where its position falls. setData fills the
 * list and the two counts that getView and DefaultItemClickListener use to pick a row's look and
 * click action. showClearDialog opens a progress dialog whose ClearDefaultRunnable and
 * DialogDismissCallback read and reset the package-private progressDialog, handler and
 * defaultManager fields.
 */
package com.nd.hilauncherdev.myphone.appmanager.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.kitset.util.ActivityUtils;
import com.nd.hilauncherdev.myphone.appmanager.TaskProgressDialog;
import com.nd.hilauncherdev.myphone.appmanager.model.ItemInfo;
import com.nd.hilauncherdev.myphone.appmanager.ops.DefaultAppManager;

import java.util.ArrayList;
import java.util.List;

public class DefaultAppAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    Context context;

    /**
     * Holder of the row being bound; getView sets it before updateItemViews reads it, so
     * updateItemViews only works inside a getView call.
     */
    private DefaultViewHolder viewHolder;
    TaskProgressDialog progressDialog;
    Handler handler;
    DefaultAppManager defaultManager;
    // 数据列表
    private List items = new ArrayList();
    /**
     * Rows 0 to defaultCount-1 come from the default list, and row defaultCount is the first row
     * of the other list.
     */
    int defaultCount = 0;
    private int listCount = 0;

    /**
     * Read once in the constructor; DefaultItemClickListener uses it to choose between the dialog
     * clear and a direct clear.
     */
    boolean clearSupported = false;

    public DefaultAppAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        inflater = LayoutInflater.from(context);
        clearSupported = ActivityUtils.isClearSupported(context);
        if (defaultManager == null) {
            defaultManager = new DefaultAppManager(context);
        }

    }

    /**
     * Title visibility is always set, but status visibility only for non-empty text, so a null or
     * empty description leaves the status view as the recycled row had it.
     */
    private void updateItemViews(int titleVis, int descVis, String text) {
        if (text != null && !text.equals("")) {
            viewHolder.statusView.setVisibility(descVis);
        }
        viewHolder.titleView.setVisibility(titleVis);
    }

    /**
     * Each call replaces progressDialog with a new dialog; the runnable and callback reach it only
     * through this adapter's field.
     */
    final void showClearDialog(ItemInfo item) {
        String backMsg = context.getString(R.string.appmanager_default_backmessage);
        progressDialog = new TaskProgressDialog(context, backMsg,
                context.getString(R.string.appmanager_default_title), context
                        .getString(R.string.appmanager_default_clear_message),
                new ClearDefaultRunnable(this, item), new DialogDismissCallback(this));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    @SuppressWarnings("unchecked")
    public void setData(List otherList, List defaultList) {
        // Clears and refills the same list; a null argument adds nothing and keeps its count at
        // the old value. Example: 3 defaults and 2 others give 5 rows with defaultCount 3 and
        // listCount 2.
        if (items != null && items.size() > 0) {
            items.clear();
        }
        if (defaultList != null) {
            defaultCount = defaultList.size();
            items.addAll(defaultList);
        }

        if (otherList != null) {
            listCount = otherList.size();
            items.addAll(otherList);
        }
    }

    public int getCount() {
        return items == null ? 0 : items.size() > 0 ? items.size() : 0;
    }

    /**
     * Returns the position itself as an Integer, not the ItemInfo at it.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            viewHolder = new DefaultViewHolder();
            convertView = inflater.inflate(R.layout.myphone_appmanager_default_main_item, null);
            viewHolder.actionButton = (Button) convertView
                    .findViewById(R.id.appmanager_default_item_bn);
            viewHolder.iconView = (ImageView) convertView
                    .findViewById(R.id.appmanager_default_item_img);
            viewHolder.titleView = (TextView) convertView
                    .findViewById(R.id.appmanager_default_title);
            viewHolder.apkNameView = (TextView) convertView
                    .findViewById(R.id.appmanager_default_apkName);
            viewHolder.statusView = (TextView) convertView
                    .findViewById(R.id.appmanager_default_soft);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (DefaultViewHolder) convertView.getTag();
        }

        ItemInfo defaultInfo = (ItemInfo) items.get(position);

        // With defaultCount 3 and listCount 2: row 0 shows the header with 3 and the setting
        // button, rows 1 and 2 hide the header, row 3 shows the header with 2, the status and the
        // change button, and row 4 shows the status and the clearing button.
        if (position == 0 && defaultCount > 0) {
            updateItemViews(View.VISIBLE, View.GONE, defaultInfo.description);
            viewHolder.titleView.setText(String.format(context
                    .getString(R.string.appmanager_default_not_default, defaultCount)));
            viewHolder.actionButton.setText(context.getString(R.string.appmanager_default_setting));
        } else if (position == defaultCount || (position == defaultCount && defaultCount == 0)) {
            updateItemViews(View.VISIBLE, View.VISIBLE, defaultInfo.description);
            viewHolder.titleView.setText(String.format(context
                    .getString(R.string.appmanager_default_is_default), listCount));
            viewHolder.statusView.setText(defaultInfo.description);
            viewHolder.actionButton.setText(context.getString(R.string.appmanager_default_change));
        } else if (position < defaultCount && position > 0) {
            updateItemViews(View.GONE, View.GONE, defaultInfo.description);
            viewHolder.actionButton.setText(context.getString(R.string.appmanager_default_setting));
        } else if (position > defaultCount) {
            updateItemViews(View.GONE, View.VISIBLE, defaultInfo.description);
            viewHolder.statusView.setText(defaultInfo.description);
            viewHolder.actionButton
                    .setText(context.getString(R.string.appmanager_default_clearing));
        }
        viewHolder.iconView.setImageBitmap(defaultInfo.icon);
        viewHolder.apkNameView.setText(defaultInfo.title);
        // A fresh listener per bind captures this row's position and item, so a recycled button
        // acts on the row it now shows.
        viewHolder.actionButton.setOnClickListener(new DefaultItemClickListener(this, position, defaultInfo));
        return convertView;
    }
}
