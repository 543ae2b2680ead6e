/*
 * Backs a single-choice settings list in which each row shows a label and a selected or normal
 * icon. The row is chosen by comparing it with the stored setting, which is read once in the
 * constructor. The stored value is normally a row index as a string, but a path-like value is also
 * matched against labels by file name. Rows are recycled through ViewHolder tags. sizeDialog
 * separately sizes and shows a dialog hosting such a list.
 */
package com.nd.hilauncherdev.settings.choice;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.framework.view.dialog.CustomDialog;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;

public class OptionAdapter extends BaseAdapter {
    private String[] labels;
    private String[] values;
    private String selected;
    private int itemLayout;
    private LayoutInflater inflater;

    public OptionAdapter(Context context, String[] labels, String[] values, int itemLayout, String settingKey) {
        this.labels = labels;
        this.values = values;
        this.itemLayout = itemLayout;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        SharedPreferences settings = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        try {
            // The default is "1" for the personal folder style key and "0" otherwise; if the key
            // holds an int, getString throws ClassCastException and the int is read instead, e.g.
            // stored 2 becomes "2".
            this.selected = settings.getString(settingKey, settingKey.equals("settings_personal_folder_style") ? "1" : "0");
        } catch (Exception e) {
            this.selected = String.valueOf(settings.getInt(settingKey, 0));
        }
    }
    
    /**
     * A non-null h is a fraction of screen height, e.g. 0.5 on an 800-pixel display gives 400;
     * otherwise hp is taken as dp and must be non-null for unboxing.
     */
    public void sizeDialog(CustomDialog dialog,Activity mContext,Double h, Integer hp) {
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        if (h != null) {
            lp.height = (int) ((mContext.getWindowManager().getDefaultDisplay().getHeight()) * h);
        } else{
            lp.height = ScreenMetrics.dpToPx(mContext,hp);
        }
        // The dialog_tip layout loses its padding before the size is applied and the dialog is
        // shown.
        LinearLayout dialogTip = (LinearLayout)dialog.findViewById(R.id.dialog_tip);
        dialogTip.setPadding(0, 0, 0, 0);
        dialog.getWindow().setAttributes(lp);
        dialog.show();
    }

    @Override
    public int getCount() {
        return labels.length;
    }

    @Override
    public Object getItem(int pos) {
        // Returns the label, not the matching value.
        return labels[pos];
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int pos, View cachedView, ViewGroup parent) {
        TextView label;
        ImageView icon;
        // A fresh row is inflated without a parent and its views cached in a ViewHolder tag;
        // recycled rows reuse them.
        if (cachedView == null) {
            cachedView = inflater.inflate(itemLayout, null);
            label = (TextView)cachedView.findViewById(R.id.option_item_txt);
            icon = (ImageView)cachedView.findViewById(R.id.option_item_icon);
            ViewHolder holder = new ViewHolder(this);
            holder.label = label;
            holder.icon = icon;
            cachedView.setTag(holder);
        }else{
            ViewHolder viewHolder = (ViewHolder)cachedView.getTag();
            label = viewHolder.label;
            icon = viewHolder.icon;
        }
        
        label.setText(labels[pos]);
        // Index form: a stored "0" marks the first row.
        if (selected.equals(String.valueOf(pos))) {
            icon.setImageResource(R.drawable.setting_choice_selected);
        } else {
            icon.setImageResource(R.drawable.setting_choice_normal);
        }
         
        // Path form: "/a/b/Blue.png" splits into "", "a", "b", "Blue.png", so e[3] minus its last
        // four characters, "Blue", is compared with the label; shorter values throw and are
        // ignored.
        try {
            String[] e = this.selected.split("/");
            if (e[3].substring(0, e[3].length() - 4).equals(this.labels[pos])) {
                icon.setImageResource(R.drawable.setting_choice_selected);
            }
        } catch (Exception e) {

        }
        return cachedView;
    }

}
