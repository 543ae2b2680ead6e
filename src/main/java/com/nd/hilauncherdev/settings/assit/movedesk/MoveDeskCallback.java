/*
 * Drives the wizard's screens from the manager's load events: picks the app to move, builds the
 * layout preview, then the per-screen cell preview, and finally shows the success state. Each step
 * reads from the activity's data source and swaps statsReporter for the matching preview loader
 * when needed. It switches currentMode only if showPreview succeeds. The activity's fields are
 * shared and changed directly.
 */
package com.nd.hilauncherdev.settings.assit.movedesk;

import com.nd.android.pandahome.hd.R;

import com.nd.hilauncherdev.appmarket.AppMarketUtils;
import com.nd.hilauncherdev.kitset.util.ToastNotifier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 迁移桌面图标第三步的图标迁移策略实现代码
 *
 */
class MoveDeskCallback implements MoveDeskListener {
	final MoveDeskItemPreActivity activity;
	/**
	 * Reused across calls; it maps each layout key to that layout's non-null items, flattened row
	 * by row.
	 */
	private Map cellMap;
	
	MoveDeskCallback(MoveDeskItemPreActivity activity){
		this.activity = activity;
	}

	@Override
	public void onItemsLoaded() {
		activity.items = activity.loader.getItems();
    	if(activity.items == null || activity.items.size() == 0){
			ToastNotifier.showToast(activity.context, activity.context.getString(R.string.moveteskitem_none_to_move));
			activity.finish();
			return;
    	}
		 
		 // With a single candidate the selection step is skipped and the move starts at once.
		 if(activity.items.size() == 1){
			 activity.currentInfo = (LauncherConfig) activity.items.get(0);
			 activity.loader.moveItem(activity.currentInfo);
			 return ;
		}
		 	
		 // 进入应用选择模式
		 activity.currentMode = 10000;
		 activity.refreshItemList();
	   	 activity.updateMode();
	}

	@Override
	public void onLayoutLoaded() {
		Map items = activity.dataSource.getItemsByScreen();
		
		// 该应用列表为空，不需要移动
		if(items == null || items.size() == 0){
			ToastNotifier.showToast(activity.context, activity.context.getText(R.string.movedesk_no_home));
			// The activity finishes only when there is no other app to pick; otherwise the user
			// stays on the selection list.
			if(activity.items == null || activity.items.size() == 1){
				activity.finish();
			}
			return;
		}
		   
		// The layout preview needs the basic loader; an existing loader of that type is kept.
		if(activity.statsReporter == null || !(activity.statsReporter instanceof MoveDeskPreviewBasicLoader)){
			activity.statsReporter = new MoveDeskPreviewBasicLoader(activity.context, activity.isFirstMoveDesk);
		}
		int screenCountX = activity.dataSource.getSpanCounts()[0];
		int screenCountY = activity.dataSource.getSpanCounts()[1];
		if(activity.showPreview(activity.dataSource.getItemsByScreen(), screenCountX, screenCountY)){
			// 进入布局预览模式
			activity.currentMode = 10001;
			activity.updateMode();
		}
	}

	@Override
	public void onCellsLoaded() {
		if(cellMap == null)
			  cellMap = new HashMap();
		   else
			  cellMap.clear();
		   
		   Iterator iterator = activity.dataSource.getItemsByLayout().entrySet().iterator();
		   
		   // For example, a 2x3 grid with 4 filled slots gives a list of 4 items in row order.
		   while(iterator.hasNext()){
			   List list = new ArrayList();
			   Map.Entry entry =(Map.Entry) iterator.next();
			   
			   int key = ((Integer) entry.getKey()).intValue();
			   DeskItemData[][] items = (DeskItemData[][]) entry.getValue();
			   DeskItemData[][] rows = items;
			   int rowCount = rows.length;
			   for(int r = 0; r < rowCount; r++){
				   DeskItemData[] array = rows[r]; 
				   for(int j = 0; j < array.length; j++){
					   if(array[j] != null)
						   list.add(array[j]);
				   }
			   }
			   cellMap.put(Integer.valueOf(key), list);
		   }
		   
		   if(activity.statsReporter == null || !(activity.statsReporter instanceof MoveDeskPreviewLoader)){
			   activity.statsReporter = new MoveDeskPreviewLoader(activity.context, activity.isFirstMoveDesk);
		   }
		    
			int j = activity.dataSource.getCellCounts()[0];
			int i = activity.dataSource.getCellCounts()[1];
			if(activity.showPreview(cellMap, j, i)){
				// 进入屏幕预览模式
				activity.currentMode = 10002;
				// Marks the cells as loaded, so the next button can show them again through
				// onCellsLoaded without reloading.
				activity.hasLoaded = true;
				activity.updateMode();
			}
	}
	
	/**
	 * Runs after a finished clear; the statistics report goes to a background runner and the
	 * success mode is then drawn.
	 */
	@Override
	public void onMoveFinished() {
		// 进入迁移成功模式
		activity.currentMode = 10004;
		 // 清除成功时做统计
		AppMarketUtils.runInBackground(new StatisticsRunnable(this));
		activity.updateMode();
	}
}
