/*
 * Adapter for the local theme grid. It keeps the caller's list of ThemeInfo, builds each cell with
 * a ThemeViewHolder and loads thumbnails through an ImageLoader, whose callback finds the target
 * ImageView in gridView by its path tag. Cells are laid out by position: position 0 shows the
 * built-in default thumbnail, and the last position is an add tile with no thumbnail or check
 * mark. Every other cell gets a thumbnail path chosen by theme type. The checked cell is
 * activity.selectedIndex, which removeTheme shifts so that it stays on the same theme.
 */
package com.nd.hilauncherdev.theme.localtheme;

import com.nd.android.pandahome.hd.R;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.shop.shop3.ImageLoader;
import com.nd.hilauncherdev.theme.data.ThemeInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

class ThemeListAdapter extends BaseAdapter {

    final LocalThemeManagerActivity activity;
    /**
     * The constructor replaces this initial list with the caller's list itself, so clear and
     * removeTheme change the caller's list too.
     */
    private List themes = new ArrayList();
    /**
     * ThumbnailLoadCallback reads this to find the ImageView whose tag equals a loaded path.
     */
    GridView gridView;
    private ImageLoader imageLoader;

    public ThemeListAdapter(LocalThemeManagerActivity activity, List themes, GridView gridView) {
        this.activity = activity;
        this.gridView = gridView;
        this.imageLoader = new ImageLoader();
        this.themes = themes;
    }

    public ThemeInfo getTheme(int index) {
        // Returns null for an index at or past the end, for example 5 on a 5-item list; only the
        // upper bound is checked.
        return index >= themes.size() ? null : (ThemeInfo) themes.get(index);
    }

    public void clear() {
        // Detaches the callback of each thumbnail drawable still cached before the list is
        // emptied, so those drawables no longer refer back to views.
        for (int i = 0; i < themes.size(); i++) {
            WeakReference thumbnailCache = ((ThemeInfo) themes.get(i)).thumbnailRef;
            if (thumbnailCache != null) {
                Drawable drawable = (Drawable) thumbnailCache.get();
                if (drawable != null) {
                    drawable.setCallback(null);
                }
            }
        }
        themes.clear();
    }

    public void removeTheme(ThemeInfo theme) {
        // The index is read before removal so the selection can follow. With selectedIndex 4,
        // removing index 2 makes it 3, while removing index 4 or later leaves it at 4. A theme not
        // in the list gives -1 and changes nothing.
        int index = themes.indexOf(theme);
        themes.remove(theme);
        //主题位置
        if (-1 != index && activity.selectedIndex > index) {
            activity.selectedIndex--;
        }
    }

    @Override
    public int getCount() {
        return themes.size();
    }

    @Override
    public Object getItem(int position) {
        return getTheme(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ThemeViewHolder viewHolder;
        // A new cell is inflated once and its child views are cached in its tag; a recycled cell
        // reuses that holder.
        if (view == null) {
            view = View.inflate(activity.context, R.layout.theme_item, null);
            viewHolder = new ThemeViewHolder(activity);
            viewHolder.image = (ImageView) view.findViewById(R.id.theme_mask);
            viewHolder.thumbnail = (ImageView) view.findViewById(R.id.theme_thumbnail);
            viewHolder.checkMark = (ImageView) view.findViewById(R.id.checkmark);
            viewHolder.deleteIcon = (ImageView) view.findViewById(R.id.deleteicon);
            viewHolder.nameView = (TextView) view.findViewById(R.id.theme_view_label);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ThemeViewHolder) view.getTag();
        }

        ThemeInfo theme = getTheme(position);
        if (theme != null) {
            // Uses theme.name when ThemeStorage reports that storage is ready, otherwise enName.
            if (ThemeStorage.isStorageReady()) {//设置主题名字
                viewHolder.nameView.setText(theme.name);
            } else {
                viewHolder.nameView.setText(theme.enName);
            }

            // The last position is checked before position 0, so in a one-item list the single
            // cell becomes the add tile.
            if (themes.size() - 1 == position) {//最后一项使用单独的图片
                viewHolder.image.setImageResource(R.drawable.theme_click_add);
                viewHolder.checkMark.setVisibility(View.INVISIBLE);
                viewHolder.thumbnail.setImageDrawable(null);
            } else {//设置主题图片
                viewHolder.image.setImageResource(R.drawable.theme_selector_cpb);

                //显示是否为选中主题
                if (activity.selectedIndex == position) {
                    viewHolder.checkMark.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.checkMark.setVisibility(View.INVISIBLE);
                }

                //第一项使用固定图标
                if (position == 0) {
                    viewHolder.thumbnail.setImageDrawable(activity.context.getResources()
                        .getDrawable(R.drawable.theme_default_thumbnail));
                } else {
                    // Any type other than directory or APK keeps this empty path, which is still
                    // used as the tag and the load key.
                    String thumbPath = "";
                    if (theme.type == ThemeInfo.TYPE_DIRECTORY) {//缩略图在主题目录中
                        // The code adds no separator between theme.path and res/drawable/, so a
                        // path of foo/ gives THEMES_DIR + foo/res/drawable/thumbnail.b.
                        thumbPath = ThemeStorage.THEMES_DIR + theme.path + "res/drawable/" + "thumbnail" + ".b";
                    } else if (theme.type == ThemeInfo.TYPE_APK) {//缩略图按包名缓存
                        thumbPath = ThemeStorage.THUMBNAIL_DIR + theme.id + ".b";
                    }

                    // The path doubles as the view tag that ThumbnailLoadCallback matches.
                    // Overwriting it on a recycled cell means a late result for that cell's old
                    // theme no longer finds it.
                    viewHolder.thumbnail.setTag(thumbPath);
                    Drawable drawable = imageLoader.loadDrawable(thumbPath, theme.id,
                        new ThumbnailLoadCallback(this));
                    // On null the default thumbnail is shown, and the callback can replace it
                    // later.
                    if (drawable == null) {
                        viewHolder.thumbnail.setImageResource(R.drawable.theme_default_thumbnail);
                    } else {
                        viewHolder.thumbnail.setImageDrawable(drawable);
                    }
                }
            }
        }

        return view;
    }

}
