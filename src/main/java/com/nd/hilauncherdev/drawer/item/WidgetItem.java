/*
 * Describes a widget entry in the drawer: either a built-in widget made by one of the static
 * factories, or a plugin widget filled in by the loader. Every built-in factory sets kind 1,
 * source type 1001, the app's own package name, resizable, a span, a preview resource and a
 * refresh interval, either directly or through fillWidgetInfo. The larger built-ins pick their
 * span from ScreenMetrics.getScreenSize and write it into uniqueKey and widgetKey. equals and
 * hashCode compare only layout fields, and hasUpdate compares the refresh interval against a list
 * supplied by the caller.
 */
package com.nd.hilauncherdev.drawer.item;

import com.nd.android.pandahome.hd.R;
import android.content.Context;
import android.graphics.drawable.Drawable;

import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;

import java.util.ArrayList;

/**
 * 桌面Widget抽屉项
 */
public class WidgetItem extends DrawerItemBase {

	/** 配置样式 */
	private String	widgetKey;// widget标识
	private boolean	resizable;// 是否可修改大小
	private String	packageName;// widget 包名
	private Drawable	previewIcon;//預覽圖標
	private boolean	locked;// widget布局锁
	/**
	 * Plugin widgets store the plugin's version code here.
	 */
	private int 	sortOrder = 0;
	private String configAction;
	/**
	 * In milliseconds; the built-ins use values from 3000 to 6011, and hasUpdate compares against
	 * this value.
	 */
	private int refreshMillis;//Widget支持的刷新时间

	private boolean	pinned = false;
	private boolean showBorder = false;
	private boolean needsRefresh = false;
	private String extraInfo;
	private String category;
	/**
	 * Starts empty rather than null; the plugin loader sets it to the summary with its size
	 * suffix.
	 */
	private String statsTag = "";
	private String layoutName;
	/**
	 * -1 means there is no preview resource; createAddItem and plugin widgets keep -1 and use icon
	 * instead.
	 */
	private int previewResId = -1;

	/**
	 * Every widget starts as kind 1 with item type 10000; createAddItem later changes the kind to
	 * 4.
	 */
	public WidgetItem() {
		super();
		this.kind = 1;
		this.itemType = 10000;
	}

	public String getPackageName()
	{
		return packageName;
	}
	public void setPackageName(String packageName)
	{
		this.packageName = packageName;
	}
	public boolean isLocked()
	{
		return locked;
	}
	public void setLocked(boolean locked)
	{
		this.locked = locked;
	}

	public Drawable getPreviewIcon() {
		return previewIcon;
	}

	public void setPreviewIcon(Drawable previewIcon) {
		this.previewIcon = previewIcon;
	}

	public String getWidgetKey() {
		return widgetKey;
	}
	public void setWidgetKey(String key) {
		widgetKey = key;
	}

	public boolean isResizable() {
		return resizable;
	}
	public void setResizable(boolean resizable) {
		this.resizable = resizable;
	}

	public int getSortOrder() {
		return sortOrder;
	}
	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public String getConfigAction() {
		return configAction;
	}

	public void setConfigAction(String configAction) {
		this.configAction = configAction;
	}

	public boolean isShowBorder() {
		return showBorder;
	}

	public void setShowBorder(boolean showBorder) {
		this.showBorder = showBorder;
	}

	public void setPinned(boolean pinned) {
		this.pinned = pinned;
	}

	/**
	 * Two items are equal when resizable, package name, source type and both spans all match.
	 * Titles and keys are ignored, so the built-in 1x1 memory-clean and 1x1 wallpaper items
	 * compare equal.
	 */
	@Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null) return false;
        if (getClass() != other.getClass()) return false;
        WidgetItem widgetInfo = (WidgetItem) other;
        if (resizable != widgetInfo.resizable) return false;
        if (packageName == null) {
            if (widgetInfo.packageName != null) return false;
        } else if (!packageName.equals(widgetInfo.packageName)) return false;
        if (sourceType != widgetInfo.sourceType) {
            return false;
        }
        if (spanX != widgetInfo.spanX) {
            return false;
        }
        if (spanY != widgetInfo.spanY) {
            return false;
        }
        return true;
    }

	/**
	 * Hashes only fields that equals compares, so equal items always get equal hashes. The spans
	 * add spanY*31+spanX, which is 1*31+2 = 33 for a 2x1 widget.
	 */
	@Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + (resizable ? 1231 : 1237);
        result = prime * result + ((packageName == null) ? 0 : packageName.hashCode());
        return prime * result + sourceType + spanY * 31 + spanX;
    }

	public boolean isNeedsRefresh() {
		return needsRefresh;
	}

	public void setNeedsRefresh(boolean needsRefresh) {
		this.needsRefresh = needsRefresh;
	}

	/**
	 * 判断Widget是否有更新：刷新时间大于列表倒数第二项的值时为有更新
	 * @param updateItem	更新数据列表，至少需要两项
	 * @return
	 */
	public boolean hasUpdate(ArrayList updateItem) {
		boolean hasUpdate = false;
		// With fewer than two entries there is nothing to compare, so the method returns false.
		if(updateItem== null || (updateItem!= null && updateItem.size()<2 )){
			return hasUpdate;
		}

		// The second-to-last entry is the threshold. With [1000, 3000, 5000] and refreshMillis
		// 5000, 5000 > 3000 gives true. Entries must be Integer or the cast throws.
		int time = ((Integer)updateItem.get(updateItem.size()-2)).intValue();
		hasUpdate = refreshMillis > time;

		return hasUpdate;
	}

	public String getExtraInfo() {
		return extraInfo;
	}

	public String getCategory() {
		return category;
	}

	public String getStatsTag() {
		return statsTag;
	}

	public void setStatsTag(String statsTag) {
		this.statsTag = statsTag;
	}

	public void setLayoutName(String layoutName) {
		this.layoutName = layoutName;
	}

	public int getPreviewResId() {
		return previewResId;
	}
	
	/**
	 * 创建一个2x1的清理Widget
	 * @return
	 */
	public static WidgetItem createMemoryCleanWidget2x1(){
		// A 2x1 memory cleaner that refreshes every 3000 ms. Its uniqueKey is only the size, so
		// widgetKey is what names the widget.
		Context context = ThemeStorage.getAppContext();
		WidgetItem widgetInfo = new WidgetItem();
		widgetInfo.kind = 1;
		widgetInfo.sourceType = 1001;
		widgetInfo.summary = context.getString(R.string.widget_name_memory_clean);
		widgetInfo.previewResId = R.drawable.widget_panda_memory_clean;
		// unique key
		widgetInfo.uniqueKey = "2x1";
		widgetInfo.widgetKey = "widget_memory_clean_2x1";
		// 包名
		widgetInfo.packageName = context.getPackageName();
		// 可否拉长
		widgetInfo.resizable = true;
		// widget长宽
		widgetInfo.spanX = 2;
		widgetInfo.spanY = 1;
		// 刷新时间
		widgetInfo.refreshMillis = 3000;
		
		return widgetInfo;
	}
	
	/**
	 * 创建一个1x1的清理Widget
	 * @return
	 */
	public static WidgetItem createMemoryCleanWidget1x1(){
		// The same widget at 1x1, with a 5000 ms interval and its own preview.
		Context context = ThemeStorage.getAppContext();
		WidgetItem widgetInfo = new WidgetItem();
		widgetInfo.kind = 1;
		widgetInfo.sourceType = 1001;
		widgetInfo.summary = context.getString(R.string.widget_name_memory_clean);
		widgetInfo.previewResId = R.drawable.widget_panda_memory_clean_1x1;
		// unique key
		widgetInfo.uniqueKey = "1x1";
		widgetInfo.widgetKey = "widget_memory_clean_1x1";
		// 包名
		widgetInfo.packageName = context.getPackageName();
		// 可否拉长
		widgetInfo.resizable = true;
		// widget长宽
		widgetInfo.spanX = 1;
		widgetInfo.spanY = 1;
		// 刷新时间
		widgetInfo.refreshMillis = 5000;
		
		return widgetInfo;
	}
	
	/**
	 * 创建一个1x1的壁纸Widget
	 * @return
	 */
	public static WidgetItem createWallpaperWidget1x1(){
		// Shares uniqueKey "1x1" with the memory cleaner; only widgetKey, summary and preview tell
		// them apart.
		Context context = ThemeStorage.getAppContext();
		WidgetItem widgetInfo = new WidgetItem();
		widgetInfo.kind = 1;
		widgetInfo.sourceType = 1001;
		widgetInfo.summary = context.getString(R.string.widget_name_wallpaper);
		widgetInfo.previewResId = R.drawable.widget_wallpaper_1x1_preview;
		// unique key
		widgetInfo.uniqueKey = "1x1";
		widgetInfo.widgetKey = "widget_wallpaper_1x1";
		// 包名
		widgetInfo.packageName = context.getPackageName();
		// 可否拉长
		widgetInfo.resizable = true;
		// widget长宽
		widgetInfo.spanX = 1;
		widgetInfo.spanY = 1;
		// 刷新时间
		widgetInfo.refreshMillis = 5000;
		
		return widgetInfo;
	}
	
	/**
	 * 创建一个4x1的PowerWidgetd
	 * @return
	 */
	public static WidgetItem createPowerWidget4x1(){
		// A 4x1 power widget; the 4x2 version differs only in height, preview and keys.
		Context context = ThemeStorage.getAppContext();
		WidgetItem widgetInfo = new WidgetItem();
		widgetInfo.kind = 1;
		widgetInfo.sourceType = 1001;
		widgetInfo.summary = context.getString(R.string.widget_name_power);
		widgetInfo.previewResId = R.drawable.widget_panda_power_widget;
		// unique key
		widgetInfo.uniqueKey = "4x1";
		widgetInfo.widgetKey = "widget_powerwidget_4x1";
		// 包名
		widgetInfo.packageName = context.getPackageName();
		// 可否拉长
		widgetInfo.resizable = true;
		// widget长宽
		widgetInfo.spanX = 4;
		widgetInfo.spanY = 1;
		// 刷新时间
		widgetInfo.refreshMillis = 3000;
		
		return widgetInfo;
	}
	
	/**
	 * 创建一个4x2的PowerWidgetd
	 * @return
	 */
	public static WidgetItem createPowerWidget4x2(){
		Context context = ThemeStorage.getAppContext();
		WidgetItem widgetInfo = new WidgetItem();
		widgetInfo.kind = 1;
		widgetInfo.sourceType = 1001;
		widgetInfo.summary = context.getString(R.string.widget_name_power);
		widgetInfo.previewResId = R.drawable.widget_panda_power_widget_4x2;
		// unique key
		widgetInfo.uniqueKey = "4x2";
		widgetInfo.widgetKey = "widget_powerwidget_4x2";
		// 包名
		widgetInfo.packageName = context.getPackageName();
		// 可否拉长
		widgetInfo.resizable = true;
		// widget长宽
		widgetInfo.spanX = 4;
		widgetInfo.spanY = 2;
		// 刷新时间
		widgetInfo.refreshMillis = 3000;
		
		return widgetInfo;
	}
	
	/**
	 * 创建一个AnalogClock
	 * @return
	 */
	public static WidgetItem createAnalogClockWidget(){
		// A fixed 2x2 clock that refreshes every 3000 ms.
		Context context = ThemeStorage.getAppContext();
		WidgetItem widgetInfo = new WidgetItem();
		widgetInfo.kind = 1;
		widgetInfo.sourceType = 1001;
		widgetInfo.summary = context.getString(R.string.widget_name_analog_clock);
		widgetInfo.previewResId = R.drawable.widget_panda_analog_clock;
		// unique key
		widgetInfo.uniqueKey = "2x2";
		widgetInfo.widgetKey = "widget_analogclock";
		// 包名
		widgetInfo.packageName = context.getPackageName();
		// 可否拉长
		widgetInfo.resizable = true;
		// widget长宽
		widgetInfo.spanX = 2;
		widgetInfo.spanY = 2;
		// 刷新时间
		widgetInfo.refreshMillis = 3000;
		
		return widgetInfo;
	}
	
	/**
	 * 创建一个单图、多图模式
	 * @return
	 */
	public static WidgetItem createSwitchViewWidget(){
		Context context = ThemeStorage.getAppContext();
		WidgetItem widgetInfo = new WidgetItem();
		int previewResId = R.drawable.widget_panda_switch;
		int spanX = 5;
		int spanY = 1;
		// Screen size picks the width: below 7 gives 5 columns, 7 up to 9 gives 3, and 9 or more
		// gives 4. The height stays 1 and the preview is the same in every branch.
		int screenSize = ScreenMetrics.getScreenSize(context);
		if (screenSize < 7) {
			// 小屏，5x1
			previewResId = R.drawable.widget_panda_switch;
			spanX = 5;
		}
		else if (screenSize >= 7 && screenSize < 9) {
			// 中屏，3x1
			previewResId = R.drawable.widget_panda_switch;
			spanX = 3;
		}
		else if (screenSize >= 9) {
			previewResId = R.drawable.widget_panda_switch;
			spanX = 4;
		}else{
			previewResId = -1;
		}
		
		// uniqueKey puts columns first and widgetKey puts rows first: for 5 columns the keys are
		// "5x1" and "widget_switch_view_1x5".
		fillWidgetInfo(widgetInfo, context,
				context.getString(R.string.widget_name_switch_view),
				previewResId,
				String.format("%1$dx%2$d", spanX, spanY), 
				String.format("widget_switch_view_%1$dx%2$d", spanY, spanX),
				spanX,
				spanY,
				3000);
		
		return widgetInfo;
	}	
	
	/**
	 * 创建一个日历天气
	 * @return
	 */
	public static WidgetItem createCalendarWidget(){
		Context context = ThemeStorage.getAppContext();
		WidgetItem widgetInfo = new WidgetItem();
		int previewResId = -1;
		int spanX = 4;
		int spanY = 4;
		// Below 7 the widget is 5x4 with the small-screen preview; 7 up to 9 gives 3x2, and 9 or
		// more gives 4x3, both with the common preview.
		int screenSize = ScreenMetrics.getScreenSize(context);
		if (screenSize < 7){
			//小屏，5x4
			previewResId = R.drawable.widget_calendar_preview_inch_6;
			spanX = 5;
		}else if (screenSize >= 7 && screenSize < 9){
			//中屏，3x2
			previewResId = R.drawable.widget_calendar_comm_preview;
			spanX = 3;
			spanY = 2;
		}else if (screenSize >= 9){
			previewResId = R.drawable.widget_calendar_comm_preview;
			spanX = 4;
			spanY = 3;
		}else{
			spanX = 4;
			spanY = 3;
		}
		
		// Both keys carry the chosen size, e.g. "3x2" and "widget_calendar_layout_3x2", and the
		// refresh interval is 6011 ms.
		fillWidgetInfo(widgetInfo, context, 
				context.getString(R.string.widget_name_calendar),
				previewResId, 
				String.format("%1$dx%2$d", spanX, spanY), 
				String.format("widget_calendar_layout_%1$dx%2$d", spanX, spanY),
				spanX,
				spanY,
				6011);
		return widgetInfo;
	}	
	
	/**
	 * 創建一個音樂播放器
	 * @return
	 */
	public static WidgetItem createMusicPlayerWidget(){
		Context context = ThemeStorage.getAppContext();
		WidgetItem widgetInfo = new WidgetItem();
		int previewResId = -1;
		int spanX = 4;
		int spanY = 4;
		int screenSize = ScreenMetrics.getScreenSize(context);		
		// Uses the same size rules as the calendar widget but with music previews, so the keys
		// become e.g. "4x3" and "widget_music_player_layout_4x3".
		if (screenSize < 7){
			//小屏，5x4
			previewResId = R.drawable.widget_music_preview_inch_6;
			spanX = 5;
		}else if (screenSize >= 7 && screenSize < 9){
			//中屏，3x2
			previewResId = R.drawable.widget_music_comm_preview;
			spanX = 3;
			spanY = 2;
		}else if (screenSize >= 9){
			previewResId = R.drawable.widget_music_comm_preview;
			spanX = 4;
			spanY = 3;
		}else{
			spanX = 4;
			spanY = 3;
		}
		
		fillWidgetInfo(widgetInfo, context,
				context.getString(R.string.widget_name_music),
				previewResId, 
				String.format("%1$dx%2$d", spanX, spanY), 
				String.format("widget_music_player_layout_%1$dx%2$d", spanX, spanY),
				spanX,
				spanY,
				6011);
		return widgetInfo;
	}
	
	/**
	 * 創建一個圖片浏览器
	 * @return
	 */
	public static WidgetItem createImageBrowseWidget(){
		Context context = ThemeStorage.getAppContext();
		WidgetItem widgetInfo = new WidgetItem();
		int previewResId = R.drawable.widget_image_browse_comm_preview;
		int spanX = 4;
		int spanY = 4;
		// Uses the same size rules again, but one preview serves every size and the refresh
		// interval is 6001 ms.
		int screenSize = ScreenMetrics.getScreenSize(context);		
		if (screenSize < 7){
			//小屏，5x4
			previewResId = R.drawable.widget_image_browse_comm_preview;
			spanX = 5;
		}else if (screenSize >= 7 && screenSize < 9){
			//中屏，3x2
			previewResId = R.drawable.widget_image_browse_comm_preview;
			spanX = 3;
			spanY = 2;
		}else if (screenSize >= 9){
			previewResId = R.drawable.widget_image_browse_comm_preview;
			spanX = 4;
			spanY = 3;
		}else{
			previewResId = -1;
			spanX = 4;
			spanY = 3;
		}
		
		fillWidgetInfo(widgetInfo, context,
				context.getString(R.string.widget_name_image_browse),
				previewResId,
				String.format("%1$dx%2$d", spanX, spanY),
				String.format("widget_image_browse_layout_%1$dx%2$d", spanX, spanY),
				spanX,
				spanY,
				6001);
		return widgetInfo;
		
	}
	
	/**
	 * Widget数据的填充
	 * @param widgetInfo			Widget信息
	 * @param context				应用程序上下文
	 * @param summary				Widget简介，这里是Widget的名字，显示在Icon下面，以示区分说明
	 * @param previewResId			Widget预览图的resource id
	 * @param uniqueKey				Widget的唯一的key标识，区别不同的小部件
	 * @param widgetKey				Widget的key标识
	 * @param spanX					Widget的宽度，单位是单元格
	 * @param spanY					Widget的高度，单位是单元格
	 * @param refreshMillis			Widget更新速度，单位是毫秒
	 */
	private static void fillWidgetInfo(WidgetItem widgetInfo, Context context, String summary, int previewResId, 
			String uniqueKey, String widgetKey, int spanX, int spanY, int refreshMillis){
		// Null arguments leave the item untouched, so the caller gets back an item that still has
		// only the constructor's defaults.
		if(widgetInfo == null || context == null)
			return;
		// Sets kind 1 and source type 1001 again, so items built here match the factories above
		// that fill their fields directly.
		widgetInfo.kind = 1;
		widgetInfo.sourceType = 1001;
		widgetInfo.summary = summary;
		widgetInfo.previewResId = previewResId;
		// unique key
		widgetInfo.uniqueKey = uniqueKey;
		widgetInfo.widgetKey = widgetKey;
		// 包名
		widgetInfo.packageName = context.getPackageName();
		// 可否拉长
		widgetInfo.resizable = true;
		// widget长宽
		widgetInfo.spanX = spanX;
		widgetInfo.spanY = spanY;
		// 刷新时间
		widgetInfo.refreshMillis = refreshMillis;
	}
	
	/**
	 * 创建一个添加Item
	 * @return
	 */
	public static WidgetItem createAddItem(){
		Context context = ThemeStorage.getAppContext();
		WidgetItem widgetInfo = new WidgetItem();
		// Kind 4 and source type 1000 mark this as the add entry rather than a widget. It shows an
		// icon, keeps previewResId at -1, and leaves packageName null and the spans at their
		// defaults.
		widgetInfo.kind = 4;
		widgetInfo.sourceType = 1000;
		widgetInfo.summary = context.getString(R.string.drawer_widget_shop_entry);
		widgetInfo.icon = context.getResources().getDrawable(R.drawable.edit_mode_widget_system);
		// An empty key keeps getUniqueKey from returning null for this item.
		widgetInfo.uniqueKey ="";
		return widgetInfo;
	}

}
