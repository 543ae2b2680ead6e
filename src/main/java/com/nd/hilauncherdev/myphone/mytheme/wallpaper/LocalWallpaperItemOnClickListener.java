/*
 * Handles a click on one cell of the local wallpaper list. Cells of the three function types open
 * another screen: the other-wallpaper screen, the one-key wallpaper list or the system
 * live-wallpaper chooser. ClickThrottle drops fast repeat clicks on these cells. Any other cell
 * opens MyPhoneLocalImagePreviewActivity with the data source minus its first three entries, the
 * tapped image's index in that shortened list, and the id list.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.app.WallpaperManager;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.kitset.util.ActivityUtils;

import java.util.ArrayList;

/**
 * 
 * 类描述：列表项点击事件监听器
 */
class LocalWallpaperItemOnClickListener implements View.OnClickListener {

	private final int position;
	private final String itemType;
	final WallPaperLocalListView listView;
	private final ArrayList itemIds;
	
	LocalWallpaperItemOnClickListener(WallPaperLocalListView listView, String itemType, int position, ArrayList itemIds)
	{
		this.listView = listView;
		this.itemType = itemType;
		this.position = position;
		this.itemIds = itemIds;
	}

	@Override
	public void onClick(View v) {
		
		// The three function types share one throttled branch; any other value, including null,
		// goes to the preview path.
		if("func_other_item".equals(itemType) || "func_onekey_item".equals(itemType) || "func_live_item".equals(itemType)){
			if(!ClickThrottle.isFastClick()){//判断是否快速点击
				try {
					if("func_other_item".equals(itemType)){//其它壁纸
						Intent intent = new Intent(listView.context, WallPaperOhterActivity.class);
						ActivityUtils.startActivity(listView.context, intent);
					}
					if("func_onekey_item".equals(itemType)){//一键换壁纸
						Intent intent = new Intent(listView.context, WallPaperOneKeyListActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						ActivityUtils.startActivity(listView.context, intent);
					}
					if("func_live_item".equals(itemType)){//动态壁纸
						Intent intent  = new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
						ActivityUtils.startActivity(listView.context, intent);
					}
				} catch (Exception e) {
					Toast.makeText(listView.context, listView.getResources().getString(R.string.myphone_loading_fail) , Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
			}
		}else{
			// Entries go into a new holder's list, and the removals below act on that list.
			WallPaperListHolder imgListResult = new WallPaperListHolder();
			imgListResult.items.addAll(listView.dataSource.items);
			
			int currentImageIndex = position;
			// 前三项为功能项，不参与预览
			int initImageIndex = position - 3;
			
			// The list must hold at least three entries here, since each remove(0) drops whatever
			// is first at that moment.
			imgListResult.items.remove(0);
			imgListResult.items.remove(0);
			imgListResult.items.remove(0);
			
			// Positions 0 to 2 are the function items and open nothing. For example, position 5
			// opens the preview at index 2 of the shortened list, which is original entry 5.
			if (initImageIndex < 0)
				return;
			
			Intent intent = new Intent(listView.context, MyPhoneLocalImagePreviewActivity.class);
			intent.putExtra("listResult", imgListResult);
			intent.putExtra("currentImageIndex", initImageIndex);
			intent.putExtra("listItemIDs", itemIds);
			// With CLEAR_TOP, an existing preview instance in the task has the activities above it
			// cleared.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// The start goes straight through context.startActivity, so this branch has no catch
			// of its own.
			listView.context.startActivity(intent);
		}
	}
}
