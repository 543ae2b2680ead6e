/*
 * Turns a list of MusicCategory objects into list rows, each showing the name with its count, a
 * cover image and a selection mark. The activity's static isScrolling and isEditMode flags steer
 * each bind: covers load only while not scrolling, and the check icon appears only in edit mode.
 * Selection is read from the caller's selectedPaths list by reference, so the caller changes that
 * list and then refreshes the view.
 */
package com.nd.hilauncherdev.myphone.myfile.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.myfile.MyFileMgsActivity;
import com.nd.hilauncherdev.myphone.myfile.thumb.MyFileImageUtil;

import java.util.List;

public class MusicCategoryAdapter2 extends BaseAdapter {

    private List categories;
    private Context context;
    private LayoutInflater inflater;
    private List selectedPaths;

    public MusicCategoryAdapter2(Context context, List selectedPaths) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.selectedPaths = selectedPaths;
    }

    /**
     * Stores the reference only; rows change after the caller calls notifyDataSetChanged.
     */
    public void setCategories(List categories) {
        this.categories = categories;
    }

    /**
     * A null list counts as empty, so no row is bound before setCategories.
     */
    public int getCount() {
        return categories == null ? 0 : categories.size();
    }

    public Object getItem(int position) {
        return categories.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup parent) {
        MusicCategoryHolder2 holder;
        if (view == null) {
            holder = new MusicCategoryHolder2(this);
            view = inflater.inflate(R.layout.myfile_music_catgory_item, null);
            holder.icon = (ImageView) view.findViewById(R.id.myfile_music_category_image);
            holder.title = (TextView) view.findViewById(R.id.myfile_music_category_text);
            holder.checkIcon = (ImageView) view.findViewById(R.id.myfile_check_icon);
            view.setTag(holder);
        } else {
            holder = (MusicCategoryHolder2) view.getTag();
        }
        MusicCategory category = (MusicCategory) categories.get(position);
        // Builds "name(count)"; for example, name Rock and count 12 give Rock(12), and a null name
        // prints as null.
        holder.title.setText((new StringBuilder(String.valueOf(category.name))).append("(").append(category.count).append(")")
                .toString());
        Drawable drawable = holder.icon.getDrawable();
        // Detaches the recycled view's old drawable so it stops calling back into this view once
        // replaced.
        if (drawable != null) {
            drawable.setCallback(null);
        }
        // While flinging, rows get the placeholder only and skip cover decoding.
        if (!MyFileMgsActivity.isScrolling) {
            if (category.coverPath != null && !category.coverPath.equals("")) {
                Bitmap bitmap = MyFileImageUtil.getInstance()
                        .getCategoryBitmap(context, category.coverPath, R.drawable.myfile_music_category_bg);
                holder.icon.setImageBitmap(bitmap);
            } else {
                holder.icon.setImageResource(R.drawable.myfile_music_category_bg);
            }
        } else {
            holder.icon.setImageResource(R.drawable.myfile_music_category_bg);
        }
        if (MyFileMgsActivity.isEditMode) {
            holder.checkIcon.setVisibility(View.VISIBLE);
            // Rows match the selection by category path, not by position.
            if (selectedPaths.contains(category.path)) {
                holder.checkIcon.setImageResource(R.drawable.common_checkbox_checked);
            } else {
                holder.checkIcon.setImageDrawable(null);
            }
        } else {
            // INVISIBLE keeps the icon's space so row layout does not shift when edit mode
            // toggles.
            holder.checkIcon.setVisibility(View.INVISIBLE);
        }
        return view;
    }
}
