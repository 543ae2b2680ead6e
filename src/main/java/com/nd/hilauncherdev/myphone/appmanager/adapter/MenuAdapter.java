/*
 * Supplies the four-entry app manager menu, pairing each title from a string array with an icon by
 * position and giving each row a MenuClickListener for that position.
 */
package com.nd.hilauncherdev.myphone.appmanager.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;

public class MenuAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    Context context;
    /**
     * Icons match titles by index, and the same index picks MenuClickListener's target, so all
     * three orders must agree.
     */
    private static int[] menuIcons = {R.drawable.appmanager_app_uninstall,
            R.drawable.appmanager_apk_manage, R.drawable.appmanager_app_move,
            R.drawable.appmanager_default_set};
    private String[] menuTitles;

    public MenuAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        menuTitles = context.getResources().getStringArray(R.array.appmanager_menu_item);
    }

    /**
     * The count comes from the string array, so that array must hold at most four titles or
     * menuIcons[position] goes out of bounds.
     */
    public int getCount() {
        return menuTitles.length;
    }

    /**
     * No item objects or ids are exposed; rows are told apart only by position.
     */
    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        MenuViewHolder viewHolder;
        // New rows keep their MenuViewHolder in the view tag and recycled rows reuse it.
        if (convertView == null) {
            viewHolder = new MenuViewHolder();
            convertView = inflater.inflate(R.layout.myphone_appmanager_main_activity_item, null);
            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.appmanager_item_img);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.appmanager_item_txt);
            viewHolder.itemView = convertView.findViewById(R.id.appmanager_item);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MenuViewHolder) convertView.getTag();
        }

        viewHolder.iconView.setImageResource(menuIcons[position]);
        viewHolder.titleView.setText(menuTitles[position]);
        viewHolder.itemView.setOnClickListener(new MenuClickListener(this, position));
        return convertView;
    }
}
