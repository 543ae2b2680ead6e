/*
 * Supplies the wallpaper tabs' grid with cells for an owned list that grows through addWallpapers.
 * Each bind tags the image view with the item's image key and asks WallpaperImageLoader for that
 * image; if no drawable comes back, a placeholder shows until ImageLoadCallback finds the cell by
 * that tag. The constructor also installs a WallpaperScrollListener on the tab's grid, which
 * records lastVisiblePosition and starts the next page load when the end of the list is reached.
 */
package com.nd.hilauncherdev.myshop.wallpaper.tab;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myshop.wallpaper.api.WallpaperImageLoader;
import com.nd.hilauncherdev.myshop.wallpaper.model.OnlineWallpaper;
import com.nd.hilauncherdev.myshop.wallpaper.model.WallpaperCategory;
import com.nd.hilauncherdev.myshop.wallpaper.model.WallpaperItem;
import com.nd.hilauncherdev.myshop.thumbnail.WallpaperUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 壁纸页面适配器
 */
public class WallpaperListAdapter extends BaseAdapter{
	
	private LayoutInflater inflater = null;

	final WallpaperTab tab;

	private ArrayList wallpapers = new ArrayList();
	/**
	 * Installed on the grid by the constructor; it writes lastVisiblePosition and compares it with
	 * the item count.
	 */
	AbsListView.OnScrollListener scrollListener ;
	/**
	 * Index of the last visible row: first visible 8 with 12 visible gives 19.
	 */
	int lastVisiblePosition;
	/**
	 * The cell width and height from getItemSize, passed to the image loader as the target size.
	 */
	private int screenWidth;
	private int screenHeight;
	// image loader
	private WallpaperImageLoader imageLoader = new WallpaperImageLoader();

    public WallpaperListAdapter(WallpaperTab tab){
    	this.scrollListener = new WallpaperScrollListener(this);
        this.tab = tab;
        inflater = LayoutInflater.from(this.tab.getContext());

        // The tab's gridView must already be set when this adapter is built, or this call fails.
        this.tab.gridView.setOnScrollListener(scrollListener);

        screenWidth = WallpaperUtils.getItemSize(this.tab.context)[0];
        screenHeight =  WallpaperUtils.getItemSize(this.tab.context)[1];
    }

	public ArrayList getWallpapers() {
		return wallpapers;
	}

    /**
     * Appends rather than replaces, then redraws the grid; clearWallpapers empties the list for a
     * fresh load.
     */
    public void addWallpapers(List wallpapers) {
        this.wallpapers.addAll(wallpapers);
		notifyDataSetChanged();
	}

	public void clearWallpapers() {
		this.wallpapers.clear();
        notifyDataSetChanged();
	}

    @Override
    public int getCount() {
    	return wallpapers != null ? wallpapers.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return wallpapers != null ? (WallpaperItem) wallpapers.get(position) : null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

	@Override
	public int getViewTypeCount() {
		// Two view types: 0 for ONLINE and 1 for every other mode, as getItemViewType returns.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// The type depends only on the tab's mode, so all rows in one tab share the same type.
		int rst = 0;
		switch (this.tab.tabMode) {
			case ONLINE:
				rst = 0;
				break;
			case ONLINE_CLASSIFY:
			case LOCAL:
			case ONE_KEY:
				rst = 1;
				break;
		}
		return rst;
	}
    
    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
    	WallpaperItemHolder holder;
    	if(convertView == null){
    		holder = new WallpaperItemHolder();
            convertView = inflater.inflate(R.layout.myshop_wallpaper_comm_grid_item, null);
            holder.frame = (RelativeLayout) convertView.findViewById(R.id.myshop_wallpaper_wallpaper_frame);
            holder.cateLayout = (LinearLayout) convertView.findViewById(R.id.myshop_wallpaper_wallpaper_cate_layout);
            holder.image = (ImageView) convertView.findViewById(R.id.myshop_wallpaper_wallpaper);
            holder.title = (TextView) convertView.findViewById(R.id.myshop_wallpaper_wallpaper_title);
            convertView.setTag(holder);
    	}else{
    		holder = (WallpaperItemHolder)convertView.getTag();
    	}
		WallpaperItem wallpaper = (WallpaperItem) wallpapers.get(position);
		
		int[] size = WallpaperUtils.getItemSize(this.tab.context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size[0], size[1]);
		holder.frame.setLayoutParams(params);
		
		holder.wallpaper = wallpaper;
		holder.position = position;
		// 设置图片路径
		String key;
		// The image key is the icon URL for online items, the icon field for categories and
		// previewPath otherwise; the same key serves as the view tag and the loader key.
		if(wallpaper instanceof OnlineWallpaper){
			OnlineWallpaper onlineWallpaper = (OnlineWallpaper)wallpaper;
			key = onlineWallpaper.iconUrl.toString();
        }else if(wallpaper instanceof WallpaperCategory){
            key = ((WallpaperCategory) wallpaper).icon;
        } else {
			key = wallpaper.previewPath;
		}
		// The tag is set before loadDrawable because the callback finds the view by this tag, and
		// the cell may have been rebound to another key by the time it arrives.
		holder.image.setTag(key);
		// 设置图片
        Drawable drawable = this.imageLoader.loadDrawable(this.tab.context, this.screenWidth, this.screenHeight, key, new ImageLoadCallback(this));
        // A null result shows the placeholder, which ImageLoadCallback may replace later.
        if (drawable == null) {
            holder.image.setImageResource(R.drawable.myshop_wallpaper_default_load_bg);
        } else {
            holder.image.setImageDrawable(drawable);
        }

        int type = getItemViewType(position);
        // Type 0 shows the category layout with the item's name read as a WallpaperCategory; type
        // 1 hides that layout.
        if(type == 0){
        	holder.cateLayout.setVisibility(View.VISIBLE);
            holder.title.setText(((WallpaperCategory) wallpaper).name);
        }else if (type == 1) {
        	holder.cateLayout.setVisibility(View.GONE);
            holder.cateLayout.setVisibility(View.GONE);
        }
        return convertView;
    }

}
