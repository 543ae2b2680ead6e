/*
 * Adapter that feeds a list of ThemeInfo entries into the local theme grid. getView reuses item
 * views through ThemeViewHolder2, picks the title by language, marks the current theme, sizes each
 * cell from the grid and sets a thumbnail. Position 0 always shows a built-in image. For the
 * others, setThumbnail stores the image path as the ImageView tag. When the loader has no drawable
 * yet, ThumbnailLoadCallback2 later finds the view by that same tag, so both sides must build the
 * identical path string.
 */
package com.nd.hilauncherdev.myshop.theme.local;

import com.nd.android.pandahome.hd.R;

import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.datamodel.PandaPaths;
import com.nd.hilauncherdev.myshop.theme.helper.ThemeImageLoader;
import com.nd.hilauncherdev.theme.data.ThemeInfo;
import com.nd.hilauncherdev.theme.util.ThemeUtils;

import java.util.List;

/**
 * 本地主题适配
 * @see {@link LocalThemeGrid}
 */
class ThemeGridAdapter extends BaseAdapter {
  final LocalThemeGrid grid;
	/**
	 * Raw list cast to ThemeInfo on read; removeTheme changes this same list object that the
	 * constructor received.
	 */
	private List themes;
    /**
     * When null, getView returns convertView untouched and late thumbnails are dropped by the
     * callback.
     */
    AbsListView listView;
    private ThemeImageLoader imageLoader;

    public ThemeGridAdapter(LocalThemeGrid grid, List themes,
                            AbsListView listView) {
      this.grid = grid;
		    this.listView = listView;
        this.themes = themes;
        imageLoader = new ThemeImageLoader();
    }

    /**
     * The path depends on the type. Type 0 gives THEMES_DIR + path + "res/drawable/thumbnail.b",
     * so a path of "abc/" ends in "abc/res/drawable/thumbnail.b". Type 2 gives THUMBNAIL_DIR + id
     * + ".b". Any other type leaves the path empty.
     */
    private void setThumbnail(ImageView imgThumbnail, ThemeInfo theme, int width, int height) {
        String imagePath = "";
        switch (theme.type) {
            case 0:
               imagePath =PandaPaths.THEMES_DIR+ theme.path + "res/drawable/" + "thumbnail" + ".b";
                break;
            case 2:
                imagePath =  PandaPaths.THUMBNAIL_DIR + theme.id + ".b";
                break;
        }

        // 设置 tag，否则无法加载缩略图
        imgThumbnail.setTag(imagePath);
        // A null result shows the default background for now; the callback can replace it once a
        // drawable for this path arrives.
        Drawable thumbnailDrawable = imageLoader.loadLocalThemeThumbnailDefault(imagePath, theme.id, width, height, new ThumbnailLoadCallback2(this));
        if (thumbnailDrawable == null) {
            imgThumbnail.setImageDrawable(grid.getResources().getDrawable(R.drawable.default_defaultbg));
        } else {
            imgThumbnail.setImageDrawable(thumbnailDrawable);
        }
    }

    public ThemeInfo getTheme(int position) {
        // A position at or past the count yields null rather than throwing; a negative position
        // still reaches themes.get and throws.
        return ((position >= this.getCount()) ? null : (ThemeInfo) themes.get(position));
    }

    public void removeTheme(ThemeInfo theme) {
        if(theme!=null){
            // Removal uses ThemeInfo equality; ThemeRemoveNotifier calls notifyDataSetChanged
            // right after this so the grid redraws.
            themes.remove(theme);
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
        // The position doubles as the id, so ids shift down after a theme is removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Nothing is inflated without a list view, so a null convertView is returned as null.
        if (listView == null) {
            return convertView;
        }

        ThemeViewHolder2 holder;
        if (convertView == null) {
            // Inflated without a parent; the holder goes into the view tag so recycled views skip
            // the findViewById lookups.
            convertView = grid.layoutInflater.inflate(R.layout.my_shop_theme_list_item, null);
            holder = new ThemeViewHolder2(this);
            holder.container = (ViewGroup) convertView.findViewById(R.id.margin);
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.theme_thumbnail);
            holder.selectedMark = (ImageView) convertView.findViewById(R.id.theme_selected_mark);
            holder.preview = (ImageView) convertView.findViewById(R.id.theme_preview);
            holder.title = (TextView) convertView.findViewById(R.id.theme_title);
            convertView.setTag(holder);
        } else {
            holder = (ThemeViewHolder2) convertView.getTag();
        }

        ThemeInfo theme = getTheme(position);
        // Null only when the position is at or past the count.
        if (theme == null) {
            return convertView;
        }
        if (PandaPaths.isChineseLanguage()) {
            holder.title.setText(theme.name);
        } else {
            holder.title.setText(theme.enName);
        }
        holder.container.setBackgroundDrawable(grid.getResources().getDrawable(R.drawable.launcher_widget_checkbox_opaque_bg_selector));

        // 选中标识
        if (ThemeUtils.getCurrentThemeId(grid.context).equals(theme.id)) {
            holder.selectedMark.setVisibility(View.VISIBLE);
        } else {
            holder.selectedMark.setVisibility(View.GONE);
        }

        ViewGroup.LayoutParams params = holder.container.getLayoutParams();
        // The cell size is asked of the grid on each bind; when it is null the inflated layout
        // size is kept.
        Point size = grid.calculateItemSize();
        if (size != null) {
            params.width = size.x;
            params.height = size.y;
        }

        // 加载缩略图
        if (position == 0) {
            holder.thumbnail.setImageDrawable(grid.context.getResources().getDrawable(R.drawable.hidefault_thumbnail_small));
        } else {
            // The cell size is handed on so the loader can scale the thumbnail to fit the cell.
            setThumbnail(holder.thumbnail, theme, size.x, size.y);
        }

        return convertView;
    }
}
