/*
 * Rebuilds the desktop while keeping each screen's icons on the same screen. initialize loads the
 * source layout and copies its fixed items into the target grids at their old cells.
 * setCurrentScreen then places each screen's listed icons into the free cells of the target grid
 * with the same index, searching from the bottom. clear calls saveAll and writes settings, and
 * apply frees the maps and database helper.
 */
package com.nd.hilauncherdev.settings.assit.movedesk;

import android.content.Context;

import com.nd.hilauncherdev.kitset.AppInitHelper;
import com.nd.hilauncherdev.settings.PersonalSettings;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 按原屏幕顺序重排桌面图标
 */
public class FullDesktopController extends MoveDeskLayoutLoader implements MoveDeskDataSource {
	public FullDesktopController(Context context){
		super(context);
	}
	
	/**
	 * 将screen屏中的图标移动到target屏中直接排列放置
	 */
	private List<DeskItemData> moveItemsToScreen(final int screen, final int target){
		// Returns null for an empty list or a target outside 0 to 8, and calls ensureScreenGrids
		// when the target lies past the loaded screens. Each item goes to the first free slot of
		// its span from the bottom; one that fits nowhere keeps its old cell and screen.
		List<DeskItemData> names = (List<DeskItemData>) screenItemNames.get(screen);
		if(names == null || names.size() == 0 || target < 0 || target > 8){
			return null;
		}
		
		if(target > screenCount - 1){
			ensureScreenGrids(target - (screenCount - 1));
		}
		int index = 0;
		DeskItemData[][] grid = (DeskItemData[][]) screenGrids.get(target);
		for(DeskItemData item : names){
			int[] pos = findFreeCellFromBottom(grid, item.getSpanX(), item.getSpanY());
			if(pos != null){
				int cellX = pos[0];
				int cellY = pos[1];
				item.setCellX(cellX);
				item.setCellY(cellY);
				item.setScreen(target);
				markOccupied(grid, item);
				index++;
			}
		}
		return index < names.size() - 1 ? new LinkedList<DeskItemData>(names.subList(index + 1, names.size())) : null;
	}
	
	/**
	 * 将原布局中非移动产生的图标放到生成的布局中
	 */
	private void placeStaticItems(){
		// Copies each source item to the same cell of the target grid with the same index, so
		// later placements flow around it; the list makes an item found in more than one cell copy
		// once. Items whose intent contains the MOVE_DESK_ITEM action are not copied.
		List<DeskItemData> replaedItems = new ArrayList<DeskItemData>();
		for(int i = 0; i < gridsByScreen.size(); i++){
			DeskItemData[][] grid = (DeskItemData[][]) gridsByScreen.get(i);
			DeskItemData[][] movedGrid = (DeskItemData[][]) screenGrids.get(i);
			for(int j = 0; j < gridRows; j++){
				for(int k = 0; k < gridColumns; k++){
					DeskItemData item = grid[j][k];
					if(replaedItems.contains(item)) continue;
					if(item != null){
						String intent = item.getIntent();
						if(intent != null && intent.indexOf("com.nd.android.pandahome.MOVE_DESK_ITEM") != -1){
							//移动产生的图标直接剔除
							continue;
						}
						markOccupied(movedGrid, item.copy());
						replaedItems.add(item);
					}
				}
			}
		}
		replaedItems.clear();
	}

	@Override
	public void initialize() {
		super.initializeLoader();
		super.setAutoExpand(false);
		super.loadAll();
		
		// Fixed items go in before any screen is rebuilt, so moved icons take only the cells they
		// leave free.
		placeStaticItems();
	}

	@Override
	public void setListener(LauncherConfig config) {
		this.config = config;
	}

	@Override
	public void clear() {
		saveAll();
		dbHelper.restoreFavorites();

		AppInitHelper.initScreenCount(context, screenCount);

		//设置默认屏
		com.nd.hilauncherdev.kitset.config.ConfigPreferences.getInstance().setDefaultScreen(maxScreen);
		PersonalSettings.getInstance().setScreenCountXY(layoutType);
		PersonalSettings.getInstance().setScreenCount(new int[]{gridColumns, gridRows});
	}

	@Override
	public void apply(){
		if(screenGrids != null) screenGrids.clear();
		if(screenItemNames !=  null) screenItemNames.clear();
		if(gridsByScreen != null) gridsByScreen.clear();
		
		screenGrids = null;
		screenItemNames = null;
		gridsByScreen = null;
		
		try {
			dbHelper.dropCopyTable();
			dbHelper.close();
		} catch (Exception e) {
		}
		dbHelper = null;
	}
	
	@Override
	public Map<Integer, List<DeskItemData>> getItemsByScreen(){
		return screenItems;
	}
	
	@Override
	public Map<Integer, DeskItemData[][]> getItemsByLayout(){
		return screenGrids;
	}

	/**
	 * Rows come first here, while clear stores columns first.
	 */
	@Override
	public int[] getCellCounts() {
		return new int[]{gridRows, gridColumns};
	}
	
	@Override
	public int[] getSpanCounts() {
		return new int[]{maxUsedRows, maxUsedColumns};
	}
	
	/**
	 * 重排所有屏幕的图标
	 */
	public void rebuildAllScreens(){
		// Each source screen is placed into the target grid with the same index, in ascending
		// order.
		for(int i = 0; i< screenItemNames.size(); i++){
			moveItemsToScreen(i, i);
		}
	}

	/**
	 * Every screen is rebuilt, whichever screen is passed.
	 */
	@Override
	public void setCurrentScreen(int screen) {
		rebuildAllScreens();
	}
}
