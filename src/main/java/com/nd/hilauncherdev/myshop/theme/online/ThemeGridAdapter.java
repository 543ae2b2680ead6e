/*
 * Renders each loaded theme as an image-and-title cell sized by the grid's getItemSize, and owns
 * the scroll and click listeners that drive paging and selection. Themes start from the ThemeCache
 * list and grow through addThemes. Images load through ThemeImageLoader, and ImageLoadCallback
 * swaps in late arrivals by URL tag.
 */
package com.nd.hilauncherdev.myshop.theme.online;

import com.nd.android.pandahome.hd.R;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.myshop.theme.ThemeCache;
import com.nd.hilauncherdev.myshop.theme.model.ThemeItem;
import com.nd.hilauncherdev.myshop.theme.helper.ThemeImageLoader;

import java.util.List;

/**
 * 在线主题数据适配器
 * 
 * 
 */
public class ThemeGridAdapter extends BaseAdapter {
	/**
	 * The grid's GridView; ImageLoadCallback searches it for the image view tagged with a loaded
	 * URL.
	 */
	AbsListView listView;
	BaseOnlineThemeGrid grid;
	private ThemeImageLoader imageLoader;
	private List themes;
	/**
	 * Index of the last visible cell, written by ScrollListener and read by loadNextPageIfAtEnd.
	 */
	int lastVisiblePosition = 0;
	AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);
    AbsListView.OnScrollListener scrollListener = new ScrollListener(this);
	
	/**
	 * Needs the grid's GridView to exist, so it is built from setupGrid after the views are
	 * inflated. Installing the listeners here connects scrolling to paging and taps to
	 * onThemeSelected.
	 */
	public ThemeGridAdapter(BaseOnlineThemeGrid grid)
	{
		this.grid = grid;
		this.listView = grid.getGridView();
		imageLoader = new ThemeImageLoader();
		themes = ThemeCache.getInstance().getThemes();
		
	    listView.setOnScrollListener(scrollListener);
	    listView.setOnItemClickListener(itemClickListener);
	}
	
	public int getLastVisiblePosition()
	{
		return lastVisiblePosition;
	}
	
	/**
	 * An index at or past the end returns null.
	 */
	public ThemeItem getTheme(int index)
    {
		if (index >= getCount())
			return null;
		else
			return (ThemeItem) themes.get(index);
    }

    /**
     * The URL tag lets a late ImageLoadCallback find this view; a recycled view retagged with
     * another URL no longer matches. A null return means the image is not ready yet, so a loading
     * placeholder is shown.
     */
    public void loadImage(ImageView imageView, String imageUrl, int width, int height)
    {
		imageView.setTag(imageUrl);

		Drawable drawable = imageLoader.loadOnlineImageDefault(imageUrl, width, height, new ImageLoadCallback(this));
        if (drawable == null)
		{
		    imageView.setImageResource(R.drawable.common_image_loading_bg_large);
		} 
        else
            imageView.setImageDrawable(drawable);
    }
    
    public void addThemes(List themes)
    {
    	this.themes.addAll(themes);
    }
    
    public void clearThemes()
    {
    	this.themes.clear();
    }
   
    public int getCount() 
    {
        return themes.size();
    }

    public Object getItem(int position) 
    {
        return getTheme(position);
    }

    public long getItemId(int position) 
    {
        return position;
    }

    /**
     * Reuses the ViewHolder of a recycled cell, resizes its frame to getItemSize, rebinds the
     * click listener to this position's theme and starts its image load. With a null grid,
     * convertView is returned unchanged.
     */
    public View getView(int position, View convertView, ViewGroup parent) 
    {
    	if (grid != null)
    	{
    	    ThemeItem theme = getTheme(position);
	        ViewHolder holder;
	        
	        if (convertView == null)
	        {
	        	holder = new ViewHolder(this);
	        	convertView = grid.getInflater().inflate(R.layout.myshop_theme_online_grid_item, null);
	        	holder.container = (ViewGroup) convertView.findViewById(R.id.myshop_theme_item_frame_layou);
	            holder.image = (ImageView) convertView.findViewById(R.id.myshop_theme_item_image);
	            holder.title = (TextView) convertView.findViewById(R.id.myshop_theme_item_title);
	            holder.container.setBackgroundDrawable(grid.getContext().getResources().getDrawable(R.drawable.myshop_theme_item_frame));

	            convertView.setTag(holder);
	        }
	        else
	        {
	        	holder = (ViewHolder) convertView.getTag();
	        }
	        
	        ViewGroup.LayoutParams params = holder.container.getLayoutParams();
	        Point itemSize = grid.getItemSize();
	        
	        if (itemSize != null)
	        {
	            params.width = itemSize.x;
	            params.height = itemSize.y;
	        }
	        
	        convertView.setOnClickListener(new ThemeCardClickListener(this, theme));
	        loadImage(holder.image, theme.getIconUrl(), itemSize.x, itemSize.y);
	        holder.title.setText(theme.getName());
    	}

    	return convertView;
    }
}
