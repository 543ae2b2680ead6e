/*
 * Holds static tables of system toggles and, per instance, loads one table into two maps keyed by
 * toggle id. idToTitleRes maps each id to its title string resource and idToState maps it to its
 * initial state, and both are exposed as public fields. The constructor picks the table by type: 0
 * loads the eight-row minimal set and 1 loads the full set. TOGGLE_INFO and HIDDEN_IDS are static
 * lookups shared by all instances, and loadMode never touches them. TOGGLE_INFO's display texts
 * are fetched through ThemeStorage.getContext() when the class is first initialized, so they use
 * the resources of that moment and are not refreshed later.
 */
package com.nd.hilauncherdev.widget.systemtoggler.item;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.datamodel.ThemeStorage;

import java.util.HashMap;

/**
 * 开关配置
 * 
 */
public class ToggleConfig {

	/**
	 * Each row is {toggle id, title string resource, initial state}. Ids 1 to 17 start at state 1
	 * and pair id n with systemtoggle_mode_title_(n-1). The 99x rows start at -1 and are listed
	 * out of numeric order, which does not matter because loadMode uses the ids only as map keys.
	 */
	private static int[][] TOGGLE_TABLE_DEFAULT ={
        //开关id, 对应开关的Title, 对应开关的初始状态
        { 1, R.string.systemtoggle_mode_title_0, 1},
        { 2, R.string.systemtoggle_mode_title_1, 1},
        { 3, R.string.systemtoggle_mode_title_2, 1},
        { 4, R.string.systemtoggle_mode_title_3, 1},
        { 5, R.string.systemtoggle_mode_title_4, 1},
        { 6, R.string.systemtoggle_mode_title_5, 1},
        { 7, R.string.systemtoggle_mode_title_6, 1},
        { 8, R.string.systemtoggle_mode_title_7, 1},
        { 9, R.string.systemtoggle_mode_title_8, 1},
        {10, R.string.systemtoggle_mode_title_9, 1},
        {11, R.string.systemtoggle_mode_title_10, 1},
        {12, R.string.systemtoggle_mode_title_11, 1},
        {13, R.string.systemtoggle_mode_title_12, 1},
        {14, R.string.systemtoggle_mode_title_13, 1},
        {15, R.string.systemtoggle_mode_title_14, 1},
        {16, R.string.systemtoggle_mode_title_15, 1},
        {17, R.string.systemtoggle_mode_title_16, 1},
        {991, R.string.sys_mybattery_brightness, -1},
        {999, R.string.sys_others, -1},
        {998, R.string.sys_battery, -1},
        {997, R.string.sys_alarm, -1},
        {996, R.string.sys_clock, -1},
        {995, R.string.sys_app_mgr, -1},
        {994, R.string.sys_ring, -1},
        {993, R.string.sys_whitespot, -1},
        {992, R.string.switcher_volume_ring, -1},
	};
	
	/**
	 * Same row layout, but the titles are reassigned: id 1 here carries systemtoggle_mode_title_1
	 * and id 2 carries title_16. So the same id selects a different title here than in
	 * TOGGLE_TABLE_DEFAULT.
	 */
	private static int[][] TOGGLE_TABLE_MINIMAL ={
        //开关id, 对应开关的Title, 对应开关的初始状态
        {1, R.string.systemtoggle_mode_title_1, 1},
        {2, R.string.systemtoggle_mode_title_16, 1},
        {3, R.string.systemtoggle_mode_title_4, 1},
        {4, R.string.systemtoggle_mode_title_5, 1},
        {5, R.string.systemtoggle_mode_title_6, 1},
        {6, R.string.systemtoggle_mode_title_12, 1},
        {7, R.string.systemtoggle_mode_title_0, 1},
        {8, R.string.systemtoggle_mode_title_2, 1},
	};

	/**
	 * Six of the nine 99x ids from TOGGLE_TABLE_DEFAULT; 991, 992 and 999 are not in this list.
	 */
	public static int[] HIDDEN_IDS = {998, 997, 996, 995, 994,993};

	//开关配置的相关数据
	final public static Object[][] TOGGLE_INFO = new Object[][]{
        //(1)开关id, 
		//(2)对应开关的Title, 
		//(3)对应开关的Title文字, 
		//(4)标志, 
		//(5)附加字段, 
		//(6)开关的Action, 
		//(7)索引
		{1, R.string.systemtoggle_mode_title_0, ThemeStorage.getContext().getString(R.string.systemtoggle_mode_title_0), 0,"","com.nd.android.pandahome.SETTING_FLY_MODE",3},
		{2, R.string.systemtoggle_mode_title_1, ThemeStorage.getContext().getString(R.string.systemtoggle_mode_title_1), 0,"","com.nd.android.pandahome.SETTING_WIFI",0},
		{3, R.string.systemtoggle_mode_title_2, ThemeStorage.getContext().getString(R.string.systemtoggle_mode_title_2), 0,"","com.nd.android.pandahome.SETTING_AUTOROTATE",0},
		{4, R.string.systemtoggle_mode_title_3, ThemeStorage.getContext().getString(R.string.systemtoggle_mode_title_3), 0,"","com.nd.android.pandahome.SETTING_RING",4},
		{5, R.string.systemtoggle_mode_title_4, ThemeStorage.getContext().getString(R.string.systemtoggle_mode_title_4), 1,"","com.nd.android.pandahome.SETTING_BLUETOOTH",1},
		{6, R.string.systemtoggle_mode_title_5, ThemeStorage.getContext().getString(R.string.systemtoggle_mode_title_5), 1,"","com.nd.android.pandahome.SETTING_GPS",2},
		{7, R.string.systemtoggle_mode_title_6, ThemeStorage.getContext().getString(R.string.systemtoggle_mode_title_6), 0,"","com.nd.android.pandahome.SETTING_BRIGHTNESS",2},
		{8, R.string.systemtoggle_mode_title_7, ThemeStorage.getContext().getString(R.string.systemtoggle_mode_title_7), 1,"","com.nd.android.pandahome.SETTING_CONN_DATA",1},
		{9, R.string.systemtoggle_mode_title_8, ThemeStorage.getContext().getString(R.string.systemtoggle_mode_title_8), 1,"","com.nd.android.pandahome.SETTING_AUTOLOCKSCREEN",3},
		{10, R.string.systemtoggle_mode_title_9, ThemeStorage.getContext().getString(R.string.systemtoggle_mode_title_9), 1,"","com.nd.android.pandahome.SETTING_AUTO_SYNC",4},
		{11, R.string.systemtoggle_mode_title_10, ThemeStorage.getContext().getString(R.string.systemtoggle_mode_title_10), 1,"","com.nd.android.pandahome.SETTING_LARGE_CAPACITY",5},
		{12, R.string.systemtoggle_mode_title_11, ThemeStorage.getContext().getString(R.string.systemtoggle_mode_title_11), 1,"","com.nd.android.pandahome.SETTING_TACTILITY_REACTION",6},
		{13, R.string.systemtoggle_mode_title_12, ThemeStorage.getContext().getString(R.string.systemtoggle_mode_title_12), 1,"","com.nd.android.pandahome.SETTING_SCREEN_OVERTIME",8},
		{14, R.string.systemtoggle_mode_title_13, ThemeStorage.getContext().getString(R.string.systemtoggle_mode_title_13), 1,"","com.nd.android.pandahome.SETTING_WIDGET_OFFSCREEN",9},
		{15, R.string.systemtoggle_mode_title_14, ThemeStorage.getContext().getString(R.string.systemtoggle_mode_title_14), 1,"","com.nd.android.pandahome.SETTING_WIDGET_FLASHLIGHT",10},
		{16, R.string.systemtoggle_mode_title_15, ThemeStorage.getContext().getString(R.string.systemtoggle_mode_title_15), 1,"","com.nd.android.pandahome.SETTING_ONLY_VIRBATION",11},
		{17, R.string.systemtoggle_mode_title_16, ThemeStorage.getContext().getString(R.string.systemtoggle_mode_title_16), 1,"","com.nd.android.pandahome.TWO_DIMENSION_CODE_SCAN_SWITCH",12},
	};

	//开关项的标题资源
	public HashMap<Integer, Integer> idToTitleRes = new HashMap<Integer, Integer>(); 
	//开关项的当前状态
	public HashMap idToState = new HashMap();
	//用于保存开关数量
	private int count = 0;
	
	/**
	 * Fills the maps right away, so an instance is complete once constructed; the type itself is
	 * not stored.
	 */
	public ToggleConfig(int type ){
        loadMode(type);
	}
	
	/**
	 * Column 0 is the key for both maps, column 2 goes into idToState and column 1 into
	 * idToTitleRes. Any type other than 0 or 1 matches no case and leaves both maps empty.
	 */
	private void loadMode(int type) {
		switch(type){
			case 0:
				for (int i = 0; i < TOGGLE_TABLE_MINIMAL.length; i++) {
					int[] toggle = TOGGLE_TABLE_MINIMAL[i];
					idToState.put(toggle[0], toggle[2]);
					idToTitleRes.put(toggle[0], toggle[1]);
					// Grows by one per minimal row, ending at 8 for type 0.
					count++;
				}
				break;
			case 1:
				for (int i = 0; i < TOGGLE_TABLE_DEFAULT.length; i++) {
					int[] toggle = TOGGLE_TABLE_DEFAULT[i];
					// Every id in the table is distinct, so the 26 rows give 26 entries in each
					// map, with ids 991 to 999 holding state -1.
					idToState.put(toggle[0], toggle[2]);
					idToTitleRes.put(toggle[0], toggle[1]);
				}
				break;
		}
	}
	
	public int getCount(){
		return count;
	}
}
