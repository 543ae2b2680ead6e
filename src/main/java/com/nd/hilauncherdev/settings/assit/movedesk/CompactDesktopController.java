/*
 * Rebuilds the desktop for a new grid size around a chosen current screen. Items from the loaded
 * source layout are copied into per-screen lists, screens three or more away from the current one
 * are folded inward, and overflow is pushed outward screen by screen. setCurrentScreen clamps the
 * index and runs rearrangeScreens, which fills the target grids for the current screen, the next,
 * the previous and then the outer ones, stacking icons from the bottom of each region. Special
 * items such as the weather widget, pinned shortcuts and a few typed items are taken from fixed
 * source screens and put into free cells after the icons. initialize must run first; clear calls
 * saveAll and writes settings, and apply leaves the maps and database helper null.
 */
package com.nd.hilauncherdev.settings.assit.movedesk;

import com.nd.android.pandahome.hd.R;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.net.Uri;

import com.nd.hilauncherdev.kitset.AppInitHelper;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;
import com.nd.hilauncherdev.settings.PersonalSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 精简桌面布局重设布局方式
 */
public class CompactDesktopController extends MoveDeskLayoutLoader implements MoveDeskDataSource {
	
	/**
	 * Direction codes for moveOverflow and pushToScreen; as constant values they can be case
	 * labels, and in moveOverflow any other value leaves the target at -1, so nothing moves.
	 */
	private final int backward = -1;
	private final int forward = 1;
	
	// 是否是宽窗口天气
	private boolean wideWeather;

	public CompactDesktopController(Context context){
		super(context);
	}

	/**
	 * Scans a source screen's grid row by row and returns the first item of the given type, or
	 * null when there is none.
	 */
	private DeskItemData takeItemOfType(final int itemType, final int screen) {
		
		DeskItemData[][] defalutGrid = (DeskItemData[][]) gridsByScreen.get(screen);
		
		for(int i = 0; i < defaultRows; i++){
			for(int j = 0; j < defaultColumns; j++){
				DeskItemData item = defalutGrid[i][j];
				if(item != null && item.getItemType() == itemType) {
					// The copy leaves the source object untouched; a span equal to the whole old
					// width or height is widened to the whole new one, e.g. spanX 4 on a 4-column
					// source becomes 5 on a 5-column grid.
					item = item.copy();
					
					if(item.getSpanX() == defaultColumns){
						item.setSpanX(gridColumns);
					}
					if(item.getSpanY() == defaultRows){
						item.setSpanY(gridRows);
					}
					
					return item;
				}
			}
		}
		return null;
	}
	
	/**
	 * Moves every item from index itemOverflowIndex onward out of startScreen's list to the
	 * neighbour on the given side; a list no longer than the index is left alone.
	 */
	private void moveOverflow(int startScreen, int itemOverflowIndex, int direction){
		List<DeskItemData> screenItemIds = (List<DeskItemData>) screenItemNames.get(startScreen);
		if(screenItemIds != null && screenItemIds.size() > itemOverflowIndex){
			int targetScreen = -1;
			switch(direction){
			case backward:
				targetScreen = startScreen - 1;
				break;
			case forward:
				targetScreen = startScreen + 1;
				break;
			}
			// The tail is copied into a new list before removal because a subList view becomes
			// invalid once its backing list changes; e.g. 20 items with index 16 moves items 16 to
			// 19.
			List<DeskItemData> moveItems = new ArrayList<DeskItemData>(screenItemIds.subList(itemOverflowIndex, screenItemIds.size()));
			screenItemIds.removeAll(moveItems);
			pushToScreen(targetScreen, moveItems, direction);
		}
	}
	
	/**
	 * Prepends the items to targetScreen's list, relabelling their screen, and passes whatever
	 * then exceeds one full grid to the next screen in the same direction.
	 */
	private void pushToScreen(int targetScreen, List<DeskItemData> moveItems, int direction){
		// Only screens 0 to 8 are accepted; overflow that reaches past them is put in no list.
		if(targetScreen < 0 || targetScreen > 8 || moveItems == null || moveItems.size() == 0){
			return;
		}
		for(DeskItemData item : moveItems){
			item.setScreen(targetScreen);
		}
		//创建集合
		if(!screenItemNames.containsKey(targetScreen)){
			ensureScreenLists(targetScreen);
		}
		List<DeskItemData> targetItems = (List<DeskItemData>) screenItemNames.get(targetScreen);
		// Moved items go to the front, ahead of the target screen's own icons, so anything pushed
		// further out comes from that screen's tail.
		targetItems.addAll(0, moveItems);
		
		// Steps one more screen in the same direction for the overflow this insertion may cause;
		// going forward past the last existing screen first calls ensureScreenLists.
		switch(direction){
		case backward:
			targetScreen--;
			break;
		case forward:
			if(targetScreen > screenCapacity - 1){
				ensureScreenLists(targetScreen - (screenCapacity - 1));
			}
			targetScreen++;
			break;
		}
		
		// E.g. a 4x4 grid holding 14 that receives 4 has 18, so the last 2 recurse onto the next
		// screen; the chain ends at the first screen that fits or at the 0 to 8 limit.
		if(targetItems.size() > gridRows * gridColumns){
			List<DeskItemData> overflowIds = new ArrayList<DeskItemData>(targetItems.subList(gridRows * gridColumns, targetItems.size()));
			targetItems.removeAll(overflowIds);
			pushToScreen(targetScreen, overflowIds, direction);
		}
		// Only the caller's list is emptied; targetItems already holds its own references from
		// addAll.
		moveItems.clear();
	}
	
	/**
	 * 在非当前屏和当前屏的上一屏中，当图标占有不足全屏时，采用下边靠中的排布方式。其他情况，逐行排列
	 */
	private void arrangeScreen(List<DeskItemData> iconIds, final int targetScreen){
		DeskItemData[][] grid = (DeskItemData[][]) screenGrids.get(targetScreen);
		if(grid == null){
			return;
		}
		if(iconIds == null){
			iconIds = new ArrayList<DeskItemData>();
		}
		
		// screenItemRow counts the full rows the icons fill and lastRow the rows left over; e.g.
		// 10 icons on a 5-row, 4-column grid give 2 full rows and 3 spare.
		int screenItemRow = iconIds.size()/gridColumns;
		int lastRow = gridRows - screenItemRow;
		
		int maxRow = gridRows - 1;
		int maxColumn = gridColumns - 1;
		
		int middleTop = -1;
		int middleLeft = -1;
		int middleWidth = 0;
		int middleHeight = 0;
		
		// Both are views of iconIds: the last whole-row multiple of icons is rowFullIds and the
		// leading remainder is rowInComIds; with 10 icons and 4 columns that is items 2 to 9 and
		// items 0 to 1.
		List<DeskItemData> rowFullIds = iconIds.subList(iconIds.size() - screenItemRow * gridColumns, iconIds.size());
		List<DeskItemData> rowInComIds = iconIds.subList(0, iconIds.size() - rowFullIds.size());
		//逐行排列
		if(lastRow > 2) {
			fillCells(rowFullIds, targetScreen, 0, maxRow, 0, maxColumn);
			middleHeight = 2;
			middleWidth = 2;
			middleTop = gridRows - (screenItemRow + 2);
			middleLeft = gridColumns - 2;
			fillCells(rowInComIds, targetScreen, middleTop, middleTop + 1, 0, middleLeft - 1);
			
		} else if(lastRow == 2 && rowInComIds.size() == 0){
			middleWidth = 4;
			middleHeight = 1;
			fillCells(iconIds, targetScreen, 0, maxRow, 0, maxColumn);
			int[] pos = findFreeCellFromBottom(grid, middleWidth, middleHeight);
			if(pos != null){
				middleLeft = pos[0];
				middleTop = pos[1];
			}
		} else {
			// No block is reserved here, so middleLeft and middleTop stay -1 and the small-item
			// step below is skipped.
			fillCells(iconIds, targetScreen, 0, maxRow, 0, maxColumn);
		}
		
		//放入连续空间
		List<DeskItemData> fitted = collectSmallItems(lastScreen - 1);
		// Up to four 1x1 items from source screen lastScreen - 1 fill the block row by row until
		// they run out; they are the source grid's own objects, not copies.
		if(fitted != null && middleLeft != -1 && middleTop != -1){
			int indexIcon = 0;
			for(int i = middleTop; i < middleTop + middleHeight; i++){
				for(int j = middleLeft; j < middleLeft + middleWidth; j++){
					if(indexIcon > fitted.size() -1 ) break;
					DeskItemData item = fitted.get(indexIcon);
					item.setCellX(j);
					item.setCellY(i);
					item.setScreen(targetScreen);
					markOccupied(grid, item);
					indexIcon++;
				}
			}
		}
		
		//放入原布局上一屏的包月图标
		DeskItemData monthMonsterItem = takeItemOfType(2020, lastScreen - 1);
		if(monthMonsterItem != null){
			int[] pos = findFreeCell(grid, monthMonsterItem.getSpanX(), monthMonsterItem.getSpanY());
			if(pos != null){
				int cellX = pos[0];
				int cellY = pos[1];
				monthMonsterItem.setCellX(cellX);
				monthMonsterItem.setCellY(cellY);
				monthMonsterItem.setScreen(targetScreen);
				markOccupied(grid, monthMonsterItem);
			}
		}
		
		//放入原布局上一屏的拆机免费通话图标
		DeskItemData freeIntent = takeItemOfType(2018, lastScreen - 1);
		if(freeIntent != null){
			int[] pos = findFreeCellFromBottom(grid, freeIntent.getSpanX(), freeIntent.getSpanY());
			if(pos != null){
				int cellX = pos[0];
				int cellY = pos[1];
				freeIntent.setCellX(cellX);
				freeIntent.setCellY(cellY);
				freeIntent.setScreen(targetScreen);
				markOccupied(grid, freeIntent);
			}
		}
	}
	
	/**
	 * Places icons in list order into the rectangle of rows startRow to endRow and columns
	 * startColumn to endColumn, bottom-aligned: only the top used row may be partial, and it is
	 * filled from the left.
	 */
	private void fillCells(final List<DeskItemData> iconIds, final int targetScreen, final int startRow, final int endRow, final int startColumn, final int endColumn){
		
		DeskItemData[][] grid = (DeskItemData[][]) screenGrids.get(targetScreen);
		
		if(iconIds == null || iconIds.size() == 0 || grid == null){
			return;
		}
		
		// itemRow is the ceiling of count over width and columnRem the size of the partial row;
		// e.g. 10 icons in 4 columns ending at row 4 give 3 rows, remainder 2 and start row 2, so
		// row 2 gets items 0 to 1 and rows 3 to 4 get items 2 to 9.
		int itemRow = iconIds.size()/(endColumn - startColumn + 1) + (iconIds.size()%(endColumn - startColumn + 1) > 0 ? 1 : 0);
		int columnRem = iconIds.size()%(endColumn - startColumn + 1);
		
		int realStartRow = endRow - itemRow + 1;
		
		int index = 0;
		for(int i = realStartRow; i < endRow + 1; i++){
			for(int j = startColumn; j <= endColumn; j++){
				//最后的row是多少个图标，记为x,超过x的column不排列图标
				if(columnRem > 0 && i == realStartRow && j - startColumn == columnRem){
					break;
				}
				if(index > iconIds.size() - 1) return;
				DeskItemData item = iconIds.get(index);
				item.setCellX(j);
				item.setCellY(i);
				item.setScreen(targetScreen);
				markOccupied(grid, item);
				index++;
			}
		}
	}
	
	/**
	 * Fills the whole target grid bottom-aligned, then adds the first type 2019 item from source
	 * screen lastScreen + 1 at the first free cell, if one fits.
	 */
	private void fillScreen(List<DeskItemData> iconIds, final int targetScreen){
		DeskItemData[][] grid = (DeskItemData[][]) screenGrids.get(targetScreen);
		if(grid == null){
			return;
		}
		if(iconIds == null){
			iconIds = new ArrayList<DeskItemData>();
		}
		fillCells(iconIds, targetScreen, 0, gridRows - 1, 0, gridColumns - 1);
		
		//放入免费升级图标
		DeskItemData item = takeItemOfType(2019, lastScreen + 1);//获取源数据
		if(item != null){
			int[] pos = findFreeCell(grid, item.getSpanX(), item.getSpanY());
			if(pos != null){
				int cellX = pos[0];
				int cellY = pos[1];
				item.setCellX(cellX);
				item.setCellY(cellY);
				item.setScreen(targetScreen);
				markOccupied(grid, item);
			}
		}
	}

	/**
	 * Collects, row by row, at most four distinct 1x1 items from a source screen's grid, matching
	 * the four cells of the 2x2 or 4x1 block arrangeScreen reserves; returns an empty list when
	 * there are none.
	 */
	private List<DeskItemData> collectSmallItems(final int screen){
		List<DeskItemData> smallNames = new ArrayList<DeskItemData>();
		DeskItemData[][] grid = (DeskItemData[][]) gridsByScreen.get(screen);//获取源数据
		int count = 0;
		for(DeskItemData[] rowItems : grid){
			if(rowItems != null){
				for(DeskItemData item : rowItems){
					if(item != null && item.getSpanX() == 1 && item.getSpanY() == 1){
						if(!smallNames.contains(item)){
							//最多只能放4个
							if(count >= 4) return smallNames;
							smallNames.add(item);
							count++;
						}
					}
				}
			}
		}
		return smallNames;
	}
	
	/**
	 * Sets the clamped screen as both source and target current index, then rebuilds every target
	 * grid from the source data.
	 */
	@Override
	public void setCurrentScreen(int currentScreen){
		updateCurrentScreen(currentScreen);
		rearrangeScreens();
	}

	/**
	 * 重建各屏图标列表，重新流动后依次排列当前屏、下一屏、上一屏和其余屏
	 */
	public void rearrangeScreens(){
		// Order matters: lists are rebuilt and reflowed before any grid is filled, and the weather
		// widget is placed right after the current screen's icons, into the rows they leave free.
		rebuildScreenLists();
		reflowCurrent();
		placeWeatherWidget();
		fillNextScreen();
		arrangePreviousScreen();
		fillOuterScreens();
	}

	/**
	 * 按屏复制可移动的图标到列表中，并清空生成的布局
	 */
	private void rebuildScreenLists() {
		// Resets screenCapacity to the loaded screen count, since pushToScreen compares against it
		// when overflow runs past the last screen.
		screenCapacity = screenCount;
		
		screenItemNames.clear();
		
		// Assumes screenItems is keyed 0 to size - 1. Types 0, 1 and 2 are kept as copies, type 3
		// only when its URI authority resolves to an installed content provider, and any other
		// type is left out of the lists.
		for(int i = 0; i < screenItems.size(); i++){
			List<DeskItemData> screen = (List<DeskItemData>) screenItems.get(i);
			List<DeskItemData> items = new ArrayList<DeskItemData>();
			for(DeskItemData item : screen){
				if(item != null){
					switch (item.getItemType()){
					case 0:
					case 1:
					case 2:
						items.add(item.copy());
						break;
					case 3:
						Uri uri = Uri.parse(item.getUri());
						//内容提供者是否存在
				        ProviderInfo provider = context.getPackageManager().resolveContentProvider(uri.getAuthority(), 0);
				        if(provider != null){
				        	items.add(item.copy());
				        }
						break;
					}
				}
			}
			screenItemNames.put(i, items);
		}

		//清理掉原数据
		for(int i = 0; i < screenGrids.size(); i++){
			DeskItemData[][] grid = (DeskItemData[][]) screenGrids.get(i);
			for(int j = 0; j < grid.length; j++){
				for(int k = 0; k < grid[j].length; k++){
					grid[j][k] = null;
				}
			}
		}
		//强制GC回收
		System.gc();
	}
	
	/**
	 * 合并远处的屏，把当前屏溢出的图标推到相邻屏，并把固定图标插到当前屏最前
	 */
	private void reflowCurrent(){
		//合并当前屏左右三屏以外的图标
		mergeFarScreens(); 
		// After the merge only screens within two of the current one hold icons, so the overflow
		// steps below touch only the current screen and the screens two away.
		List<DeskItemData> currentItems = (List<DeskItemData>) screenItemNames.get(minScreen);
		List<DeskItemData> pinItems = collectPinnedItems();

    	// Room left for icons after reserving rows for the weather widget: two rows on a tablet,
    	// one otherwise, e.g. 8 or 12 on a 4x4 grid. Pinned items count against it, so with 12 and
    	// 3 pinned, icons from index 9 on leave the screen.
    	int gridItemCount = wideWeather ? gridRows * gridColumns - gridColumns * 2 : gridRows * gridColumns - gridColumns;
        int itemsOverflow = gridItemCount - pinItems.size();//为天气widget预留行
        
        // Screen 8 is the highest that pushToScreen accepts, so from there overflow goes backward.
        if(minScreen >= 8){
        	moveOverflow(minScreen, itemsOverflow, backward);
        } else {
        	moveOverflow(minScreen, itemsOverflow, forward);
        }
        
        //把固定图标插入到当前屏
        currentItems.addAll(0,pinItems);
        //当前屏左右第二屏溢出的图标继续向外推
        moveOverflow(minScreen + 2, gridRows*gridColumns, forward);
        // The screens two away hold the merged far screens, so anything past a full grid there
        // moves one screen further out; a missing list makes moveOverflow do nothing.
        moveOverflow(minScreen - 2, gridRows*gridColumns, backward);
		
	}
	
	/**
	 * 排列当前屏并放入天气widget
	 */
	private void placeWeatherWidget(){
		// Source list minScreen is laid into target grid maxScreen; the two are equal after
		// updateCurrentScreen, and bottom-aligned filling leaves the reserved top rows for the
		// widget.
		List<DeskItemData> weatherCityItems = (List<DeskItemData>) screenItemNames.get(minScreen);
		fillCells(weatherCityItems, maxScreen, 0, gridRows - 1, 0, gridColumns - 1);
		//插入天气widget
		DeskItemData weather = findWeatherWidget();
		if(weather != null){
			int spanX = weather.getSpanX();
			int spanY = weather.getSpanY();
			DeskItemData[][] grid = (DeskItemData[][]) screenGrids.get(maxScreen);
			// If no free area of the widget's span remains, the widget is left out.
			int[] pos = findFreeCell(grid, spanX, spanY);
			if(pos != null){
				int cellX = pos[0];
				int cellY = pos[1];
				weather.setCellX(cellX);
				weather.setCellY(cellY);
				weather.setScreen(maxScreen);
				markOccupied(grid, weather);
			}
		}
	}

	/**
	 * 排列当前屏的下一屏
	 */
	private void fillNextScreen(){
		List<DeskItemData> nextScreenItems = (List<DeskItemData>) screenItemNames.get(minScreen + 1);
		fillScreen(nextScreenItems, maxScreen + 1);
	}
	
	/**
	 * 排列当前屏的上一屏
	 */
	private void arrangePreviousScreen(){
		List<DeskItemData> previousScreenItems = (List<DeskItemData>) screenItemNames.get(minScreen - 1);
		arrangeScreen(previousScreenItems, maxScreen - 1);
	}
	
	/**
	 * 从当前屏左右第二屏开始向外依次排列其余屏
	 */
	private void fillOuterScreens(){
		// Source screens from minScreen + 2 upward map one to one onto targets from maxScreen + 2,
		// and those from minScreen - 2 downward onto maxScreen - 2 and below; after the merge the
		// outer lists hold only overflow pushed there.
		int targetScreen = maxScreen + 2;
		for(int i = minScreen + 2; i < screenCapacity; i++){
			List<DeskItemData> screenItemIds = (List<DeskItemData>) screenItemNames.get(i);
			fillCells(screenItemIds, targetScreen, 0, gridRows - 1, 0, gridColumns - 1);
			targetScreen++;
		}
		targetScreen = maxScreen - 2;
		for(int i = minScreen - 2; i >= 0; i--){
			List<DeskItemData> screenItemIds = (List<DeskItemData>) screenItemNames.get(i);
			fillCells(screenItemIds, targetScreen, 0, gridRows - 1, 0, gridColumns - 1);
			targetScreen--;
		}
	}

	/**
	 * Folds every screen three or more away into the screen two away on the same side; lists on
	 * the right also get their screen reset. E.g. with current 4 of 9 screens, screens 1 and 0
	 * join 2, and screens 7 and 8 join 6.
	 */
	private void mergeFarScreens(){
		if(screenItemNames == null || screenItemNames.size() == 0) return;
		int left = minScreen - 3;
		if(left >= 0){
        	List<DeskItemData> targetItemNames = (List<DeskItemData>) screenItemNames.get(left + 1);
        	while(left >= 0){
        		List<DeskItemData> sourceItemNames = (List<DeskItemData>) screenItemNames.get(left);
        		if(sourceItemNames!=null && sourceItemNames.size()>0){
        			targetItemNames.addAll(sourceItemNames);
        			sourceItemNames.clear();
        		}
                left--;
            }
		}

		int right = minScreen + 3;
		if(right < screenItemNames.size()){
			int targetScreen = right - 1;
			List<DeskItemData> targetItemNames = (List<DeskItemData>) screenItemNames.get(targetScreen);
			while(right < screenItemNames.size()){
				List<DeskItemData> sourceItemNames = (List<DeskItemData>) screenItemNames.get(right);
				if(sourceItemNames !=null && sourceItemNames.size()>0){
					for(DeskItemData item : sourceItemNames){
						item.setScreen(targetScreen);
					}
					targetItemNames.addAll(sourceItemNames);
					sourceItemNames.clear();
				}
				right++;
			}
		}
	}

	/**
	 * Looks on source screen lastScreen for the item whose trimmed icon resource names the 4x2
	 * widget on tablets or the 4x1 one otherwise, and returns a copy resized as in takeItemOfType,
	 * or null.
	 */
	private DeskItemData findWeatherWidget(){
		String itemKey = wideWeather ? "weather_widget_panda_4x2" : "weather_widget_panda_4x1";
		DeskItemData[][] topLayout = (DeskItemData[][]) gridsByScreen.get(lastScreen);
		for(int i = 0; i < defaultRows; i++){
			for(int j = 0; j < defaultColumns; j++){
				DeskItemData item = topLayout[i][j];
				if(item != null && item.getIconResource().trim().equals(itemKey)) {
					item = item.copy();
					if(item.getSpanX() == defaultColumns){
						item.setSpanX(gridColumns);
					}
					if(item.getSpanY() == defaultRows){
						item.setSpanY(gridRows);
					}
					return item;
				}
			}
		}
		return null;

	}

	/**
	 * 收集原布局中需要固定放在当前屏的图标
	 */
	private List<DeskItemData> collectPinnedItems(){
		// Scans source screen lastScreen row by row for type 2024 items, items whose intent equals
		// one of two fixed component intents or contains a fixed action string, and type 2 items
		// titled with the movedesk_recommend_folder string; the source objects are returned, not
		// copies.
		List<DeskItemData> loadItems = new ArrayList<DeskItemData>();
		
		DeskItemData item = null;
		DeskItemData [][] defaultLayout = (DeskItemData[][]) gridsByScreen.get(lastScreen);
		for(int i = 0; i < defaultRows; i++){
            for(int j = 0; j < defaultColumns; j++){
            	item = defaultLayout[i][j];
            	if(item != null){
            		int type = item.getItemType();
            		if(type == 2024){
            			loadItems.add(item);
            		} else {
            			String intent = item.getIntent();
            			if("#Intent;component=com.nd.android.pandahome.hd/com.nd.android.pandahome.manage.shop.ThemeShopMainActivity;end".equals(intent)
            					|| "#Intent;launchFlags=0x10000000;component=com.nd.android.pandahome.hd/com.nd.hilauncherdev.appstore.AppStoreSwitchActivity;end".equals(intent) 
            					|| intent.indexOf("com.nd.android.pandahome.APP_STORE") != -1){
            				loadItems.add(item);
            			} else if(type == 2 && context.getString(R.string.movedesk_recommend_folder).equals(item.getTitle())){
            				loadItems.add(item);
            			}
            		}
            	}
            }
		}
		
		return loadItems;
	}

	/**
	 * Must run before setCurrentScreen: it loads the source layout, and reflowCurrent and
	 * findWeatherWidget read wideWeather.
	 */
	@Override
	public void initialize() {
		super.initializeLoader();
		super.loadAll();
		//判断天气窗口是宽窗口还是窄窗口
        wideWeather = ScreenMetrics.getInstance().isTablet();
	}

	@Override
	public void setListener(LauncherConfig config) {
		this.config = config;
	}

	/**
	 * Drops the copy table before closing the helper, and ignores any exception from either;
	 * afterwards the maps and helper are null, so the layout methods here cannot run.
	 */
	@Override
	public void apply() {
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
	 * Rows come first here, unlike the columns-first array that clear stores.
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
	 * Calls saveAll, then restores favorites, stores the screen count, makes the current screen
	 * maxScreen the default and records the grid size as columns then rows.
	 */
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

	/**
	 * Clamps to 0 to 8, then to the last loaded screen; e.g. 10 with 5 screens becomes 8, then 4.
	 */
	protected void updateCurrentScreen(final int screen){
		int nearNum = screen > 8 ? 8 : screen;
        nearNum = nearNum < 0 ? 0 : nearNum;
        nearNum = nearNum > (screenCount - 1) ? (screenCount - 1) : nearNum;
		minScreen = nearNum;
		maxScreen = nearNum;
	}	
}
