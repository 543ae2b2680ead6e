/*
 * Supplies the category list rows, each a NavListAnimItemLayout whose CategoryViewHolder remembers
 * the NavigationSite it shows. NavigationCategoryFragment uses findHolder and animateItem to reach
 * the row of a site and expand or collapse it, which only works for rows currently attached to the
 * list; rows scrolled away have no view and are skipped.
 */
package com.nd.hilauncherdev.mynavigation.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.mynavigation.model.NavigationSite;
import com.nd.hilauncherdev.mynavigation.view.NavListAnimItemLayout;

import java.util.List;

class CategoryAdapter extends BaseAdapter {
    final NavigationCategoryFragment owner;

    private Context context;
    private AbsListView listView;
    private List categories;

    public CategoryAdapter(NavigationCategoryFragment fragment, Context context, AbsListView listView, List categories) {
        super();
        this.owner = fragment;
        this.context = context;
        this.listView = listView;
        this.categories = categories;
    }

    /**
     * Maps the label to a drawable named navi_category_logo_ plus the label, so label 3 looks up
     * navi_category_logo_3; an empty label or an unknown name gives null.
     */
    private Drawable loadLogo(Context context, String iconNumber) {
        Drawable drawable = null;
        if (!TextUtils.isEmpty(iconNumber)) {
            Resources res = context.getResources();
            String resName = "navi_category_logo_" + iconNumber;
            String packageName = context.getPackageName();
            int id = res.getIdentifier(resName, "drawable", packageName);
            if (id != 0) {
                drawable = res.getDrawable(id);
            }
        }
        return drawable;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    public NavigationSite getCategory(int index) {
        return (NavigationSite) categories.get(index);
    }

    @Override
    public Object getItem(int index) {
        return this.getCategory(index);
    }

    @Override
    public long getItemId(int index) {
        // Positions double as IDs, so an ID stays tied to a site only while the list order is
        // unchanged.
        return index;
    }

    /**
     * Scans the attached child views by index and returns the holder whose category is the same
     * object as site, or null when that row is not on screen.
     */
    public CategoryViewHolder findHolder(NavigationSite site) {
        CategoryViewHolder rHolder = null;
        // getChildAt counts only attached rows, so indexes past them return null and are skipped.
        for (int i = 0; i < getCount(); i++) {
            View view = listView.getChildAt(i);
            if (view == null) {
                continue;
            }
            Object tag = view.getTag();
            if (tag == null) {
                continue;
            }
            if (!(tag instanceof CategoryViewHolder)) {
                continue;
            }
            CategoryViewHolder holder = (CategoryViewHolder) tag;
            if (holder.category == site) {
                rHolder = holder;
                break;
            }
        }
        return rHolder;
    }

    public void animateItem(int pos) {
        // Out-of-range positions are ignored instead of throwing.
        if ((pos < 0) || (pos >= categories.size())) {
            return;
        }
        NavigationSite site = (NavigationSite) categories.get(pos);
        CategoryViewHolder holder = findHolder(site);
        if (null != holder) {
            holder.itemLayout.expand();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NavigationSite site = getCategory(position);
        CategoryViewHolder viewHolder;
        // A recycled row keeps its holder in the view tag, so the view lookups run once per
        // inflated row.
        if (convertView == null) {
            viewHolder = new CategoryViewHolder(this.owner);
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.mynavigation_list_anim_item, null);
            viewHolder.itemLayout = (NavListAnimItemLayout) convertView;
            viewHolder.logo = (ImageView) convertView.findViewById(R.id.nav_list_item_category_logo);
            viewHolder.title = (TextView) convertView.findViewById(R.id.nav_list_item_category_title);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CategoryViewHolder) convertView.getTag();
        }
        // Rebinding the site keeps findHolder accurate after the row is reused for another
        // position.
        viewHolder.category = site;
        Drawable drawable = loadLogo(context, site.label);
        if (null != drawable) {
            viewHolder.logo.setImageDrawable(drawable);
        }
        viewHolder.title.setText(site.url);
        return convertView;
    }
}
