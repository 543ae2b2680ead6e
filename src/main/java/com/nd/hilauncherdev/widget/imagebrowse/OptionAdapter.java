/*
 * List adapter for the source menu's options. It holds the label string ids: two by default, three
 * when the constructor's flag is false. Rows are recycled through an OptionHolder in the view tag,
 * and the last row hides its action icon. OptionClickListener uses only the row position, so row
 * order maps to the callback branches.
 */
package com.nd.hilauncherdev.widget.imagebrowse;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class OptionAdapter extends BaseAdapter {

    /**
     * Default two options: add a custom folder and use the system default.
     */
    private int labels[] = {
            R.string.launcher_imgae_surce_add_custom,
            R.string.launcher_imgae_surce_select_system_default
    };

    private LayoutInflater inflater;
    final ImageSourceDialog owner;

    public OptionAdapter(
            ImageSourceDialog sourceDialog,
            Context context,
            boolean fromSurce)
    {
        super();
        owner = sourceDialog;
        this.inflater = LayoutInflater.from(context);
        // The menu that does not come from the picker adds a third clear option; its position 2 is
        // what OptionClickListener treats as clear.
        if (!fromSurce) {
            labels = (new int[]{
                    R.string.launcher_imgae_surce_add_custom,
                    R.string.launcher_imgae_surce_select_system_default,
                    R.string.launcher_imgae_surce_clear_select
            });
        }
    }

    @Override
    public int getCount() {
        return labels.length;
    }

    /**
     * Items and ids are not used; clicks are handled by position.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        OptionHolder holder = null;
        // A new row is inflated and its child views cached in a holder; recycled rows reuse the
        // cached holder from their tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.launcher_top_folder_option_item_layout, null);
            holder = new OptionHolder(this);
            holder.title = (TextView) convertView.findViewById(R.id.launcher_top_folder_list_item_title);
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.launcher_top_folder_list_item_thumbnail);
            holder.actionIcon = (ImageView) convertView.findViewById(R.id.launcher_top_folder_list_item_action);
            convertView.setTag(holder);
        } else {
            holder = (OptionHolder) convertView.getTag();
        }

        holder.title.setText(labels[position]);
        // Only the last row hides its arrow icon. That is clear in the three-row list, and system
        // default in the two-row list.
        if (position != labels.length - 1) {
            holder.actionIcon.setVisibility(View.VISIBLE);
        } else {
            holder.actionIcon.setVisibility(View.GONE);
        }
        view = convertView;
        return view;
    }
}
