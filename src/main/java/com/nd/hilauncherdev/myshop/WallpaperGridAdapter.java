/*
 * Gallery adapter in which each position is one WallpaperGroup page. getView picks one of four
 * layouts by screen size (under 6 inches or not) and orientation, reuses views through a
 * GridItemHolder tag, and binds cells flat in landscape or row by row in portrait. Each cell is
 * tagged with its item, framed by its selection state and filled from the WallpaperImageLoader; a
 * placeholder shows until AdapterImageCallback sets the loaded image. Cells past the group's items
 * are hidden and untagged.
 */
package com.nd.hilauncherdev.myshop;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;
import com.nd.hilauncherdev.myshop.wallpaper.api.WallpaperImageLoader;
import com.nd.hilauncherdev.myshop.wallpaper.model.OnlineWallpaper;
import com.nd.hilauncherdev.myshop.wallpaper.model.WallpaperItem;
import com.nd.hilauncherdev.myshop.thumbnail.WallpaperUtils;

import java.util.List;

public class WallpaperGridAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	private List items;
	private WallpaperImageLoader imageLoader;
	
	/**
	 * Thumbnail size passed to the image loader; the on-screen layout size comes from getCellSize
	 * instead.
	 */
	private int itemWidth;
	private int itemHeight;
	
	final BaseBrowseActivity activity;
	
	WallpaperGridAdapter(BaseBrowseActivity wallpaperActivity,
			Context context, List list) {
		super();
		activity = wallpaperActivity;
		inflater = LayoutInflater.from(activity.getApplicationContext());
		items = list;
		imageLoader = new WallpaperImageLoader();
		
		itemWidth = WallpaperUtils.getThumbnailSize(context)[0];
		itemHeight = WallpaperUtils.getThumbnailSize(context)[1];
	}
	
	/**
	 * 行布局
	 */
	private void bindRowLayout(int position, GridItemHolder holder) {
        // Portrait binding: the frame holds row layouts, each of which holds cells.
        WallpaperGroup row = (WallpaperGroup)items.get(position);
        int rowNum = row.rowCount;
        int columnNum = row.columnCount;
        
        int xPosition = 0;
        int yPosition = 0;
		// Walks rowCount*columnCount slots in row-major order. Example with 2 rows and 3 columns:
		// i=3 is row 1, column 0; i=5 is row 1, column 2, after which the counters wrap back to
		// 0,0.
		for(int i=0; i<rowNum*columnNum; i++){
			LinearLayout linearLayout = (LinearLayout)holder.frameLayout.getChildAt(yPosition);
			
			// The row layout itself gets the cell dimensions, reassigned on every slot.
			LinearLayout.LayoutParams param = (LinearLayout.LayoutParams)linearLayout.getLayoutParams();
			param.width = WallpaperUtils.getCellSize(activity)[0];
			param.height = WallpaperUtils.getCellSize(activity)[1];
			linearLayout.setLayoutParams(param);
			
			// 当前格子所在列，在位置前移之前记下
			int column = xPosition;
			xPosition++;
			if(xPosition >= columnNum){
				xPosition = 0;
				yPosition++;
			}
			// This wraps only after the last slot, so yPosition stays below rowNum for every slot
			// read.
			if(yPosition >= rowNum){
				xPosition = 0;
				yPosition = 0;
			}
			// Cells past the end of row.items are hidden and their tags cleared, so a short last
			// group shows no trailing views from an earlier row.
			if(i <= row.items.size() - 1)
			{
				// Slot i maps straight onto row.items, so items must be in row-major order to land
				// in the right cells; a null item leaves its cell as it was.
				WallpaperItem item = (WallpaperItem)row.items.get(i);
				if(item != null){
					bindImage(item, (ImageView)linearLayout.getChildAt(column));
				}
			}
			else
			{
				View cell = linearLayout.getChildAt(column);
				cell.setVisibility(View.INVISIBLE);
				cell.setTag(null);
			}
		}
	}
	
	private void bindImage(final WallpaperItem item, final ImageView imageView) {
		// Online items load their icon URL, and others load from previewPath.
		String uri = item.previewPath;
		if (item instanceof OnlineWallpaper)
			uri = ((OnlineWallpaper) item).iconUrl.toString();
			
		imageView.setVisibility(View.VISIBLE);
		// The tag lets AdapterImageCallback and WallpaperItemClickListener find this cell by its
		// item later.
		imageView.setTag(item);
		
		if(item.selected){
			imageView.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.myshop_wallpaper_browse_image_frame_focus));
		}
		else{
			imageView.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.myshop_wallpaper_browse_image_frame_unfocus));
		}
		
		// A non-null result is shown at once; otherwise the placeholder stays until the callback
		// finds a cell still tagged with this item.
		Drawable drawable = imageLoader.loadDrawable(
				activity.getApplicationContext(),
				itemWidth,
				itemHeight,
				uri, new AdapterImageCallback(this, item));
		if (drawable == null)
			imageView.setImageResource(R.drawable.myshop_wallpaper_default_load_bg);
		else
			imageView.setImageDrawable(drawable);
		imageView.setOnClickListener(new WallpaperItemClickListener(activity));
	}

    /**
     * 填满布局
     */
    private void bindFlatLayout(int position, GridItemHolder holder) {
        // Landscape binding: child i of the frame is the cell for item i, with no rows.
        WallpaperGroup gridItem = (WallpaperGroup) items.get(position);
        for (int i = 0; i < gridItem.items.size(); i++) {
            WallpaperItem item = (WallpaperItem) gridItem.items.get(i);
            if (item != null) {

                // The frame's own params, not the cell's, receive the cell size on each non-null
                // item.
                LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) holder.frameLayout.getLayoutParams();
                param.width = WallpaperUtils.getCellSize(activity)[0];
                param.height = WallpaperUtils.getCellSize(activity)[1];

                bindImage(item, (ImageView) holder.frameLayout.getChildAt(i));
            }
        }
        // Example: 5 items in an 8-cell frame hide and untag cells 5 to 7.
        for (int i = gridItem.items.size(); i < holder.frameLayout.getChildCount(); i++) {
            View cell = holder.frameLayout.getChildAt(i);
            cell.setVisibility(View.INVISIBLE);
            cell.setTag(null);
        }
    }
	
	/**
	 * Clears and refills the list held from the constructor in place, then notifies the view; a
	 * null argument does nothing.
	 */
	public void setItems(List items) {
		if(items != null){
			if(this.items != null){
				this.items.clear();
			}
			this.items.addAll(items);
			this.notifyDataSetChanged();
		}
	}
	
	public int getCount() {
		return (items != null) ? items.size() : 0;
	}

	public Object getItem(int position) {
		return (items != null) ? items.get(position) : null;
	}

	public long getItemId(int position) {
		// Every position reports id 0.
		return 0;
	}

	@Override
	public int getItemViewType(int position) {
        // The type depends only on the device, not on the position. Example: a 5-inch screen in
        // landscape gives JUST_FILL_LANDSCAPE (2), and a 7-inch screen in portrait gives PORTRAIT
        // (1).
        int screenSize = ScreenMetrics.getScreenInches(activity.getApplicationContext());
        if(screenSize < 6){
            if(activity.isLandscape()){
               return ViewType.JUST_FILL_LANDSCAPE;
            }
            else{
                return ViewType.JUST_FILL_PORTRAIT;
            }
        }
        else{
            if(activity.isLandscape()){
                return ViewType.LANDSCAPE;
            }
            else{
                return ViewType.PORTRAIT;
            }
        }
	}

    /**
     * 横竖屏，大小屏幕，4种方式
     */
	@Override
	public int getViewTypeCount() {
		// Must cover every value getItemViewType returns, which is 0 through 3.
		return 4;
	}

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        int viewType = getItemViewType(position);
        GridItemHolder holder;
        // A view is inflated only when none is offered for reuse; a reused view already carries
        // its holder in its tag.
        if (view == null) {
            holder = new GridItemHolder();
            if (viewType == ViewType.LANDSCAPE) {
                view = inflater.inflate(R.layout.myshop_browser_comm_grid_item, null);
            } else if (viewType == ViewType.PORTRAIT) {
                view = inflater.inflate(R.layout.myshop_browser_comm_port_grid_item, null);
            } else if (viewType == ViewType.JUST_FILL_LANDSCAPE) {
                view = inflater.inflate(R.layout.myshop_browser_grid_item_less_than_inch_6, null);
            } else if (viewType == ViewType.JUST_FILL_PORTRAIT) {
                view = inflater.inflate(R.layout.myshop_browser_port_grid_item_less_than_inch_6, null);
            }
            holder.frameLayout = (LinearLayout) view.findViewById(R.id.myshop_wallpaper_wallpaper_frame);
            view.setTag(holder);

        } else
            holder = (GridItemHolder) view.getTag();
            // Binding runs for new and reused views alike; only the holder assignment belongs to
            // the else above.
            if (viewType == ViewType.LANDSCAPE || viewType == ViewType.JUST_FILL_LANDSCAPE) {
                bindFlatLayout(position, holder);
            } else if (viewType == ViewType.PORTRAIT || viewType == ViewType.JUST_FILL_PORTRAIT) {
                bindRowLayout(position, holder);
            }

        return view;
    }

    /**
     * The values 0 to 3 match the count from getViewTypeCount.
     */
    private class ViewType {
        private static final int JUST_FILL_LANDSCAPE = 2;
        private static final int JUST_FILL_PORTRAIT = 3;
        private static final int LANDSCAPE = 0;
        private static final int PORTRAIT = 1;
    }
}
