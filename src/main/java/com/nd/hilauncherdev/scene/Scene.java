/*
 * Holds one scene's layout settings and four lookup structures, and persists them. itemMap maps a
 * shortcut's "package|class" key, its intent action, or a live folder's "itemType|iconType" to an
 * ItemConfig. recommendMap maps a "package|class" token to a RecommendMeta. holeMap nests
 * defaultValue, then screen, then a list of SceneHole, and cushionMap nests cushionType, then
 * screen, then a list of Cushion. saveScene writes the header row; saveHoleMap and saveCushionMap
 * delete the scene's rows and reinsert them as generated SQL.
 */
package com.nd.hilauncherdev.scene;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.util.Log;
import android.view.View;

import com.nd.hilauncherdev.kitset.AppInitHelper;
import com.nd.hilauncherdev.kitset.config.ConfigPreferences;
import com.nd.hilauncherdev.launcher.CellLayoutConfig;
import com.nd.hilauncherdev.launcher.LiveFolderInfo;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;
import com.nd.hilauncherdev.recommend.RecommendMeta;
import com.nd.hilauncherdev.scene.data.SceneDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 空间对象
 *  
 * 
 */
public class Scene {
	
	private final String logTag = "Scene";

	/** 空间ID */
	public String sceneId;

	/** 空间名称 */
	public String sceneName;

	/** 空间英文名 */
	public String englishName;

	/** 总屏数 */
	public int screenCount;

	/** 默认屏数 */
	public int defaultScreen;
	
	public String path;
	
	public String themeId;
	
	/**
	 * 屏幕分辨率宽
	 */
	public int resolutionWidth;

	/**
	 * 屏幕分辨率高
	 */
	public int resolutionHeight;	
	
	public int cellLayoutWidth;
	
	public int cellLayoutHeight;
	
	public int cellLayoutX;
	
	public int cellLayoutY;
	
	public int bottomDockBarWidth;
	
	public int bottomDockBarHeight;
	
	public int bottomDockBarX;
	
	public int bottomDockBarY;
	
    public int defaultX;
    
    public int defaultY;
	
	/** 图标配置 */
	private Map itemMap;
	
	/**推荐规则 */
	private Map recommendMap;

	/** 坑位表 */
	private Map holeMap;
	
	/**
	 * Same shape as holeMap, keyed by cushionType and then by screen; it is assigned only through
	 * setCushionMap or a successful saveCushionMap.
	 */
	private Map cushionMap;

	/** 未配置时图标是否启用 */
	public boolean defaultHoleEnabled = false;

	/** 未配置时图标的默认显示类型 */
	public int defaultState = 0;
	
	/**
	 * Created lazily by putPermission, so it stays null for a scene with no permission entries.
	 */
	public ScenePermissions permissions;

	private Context context;

	/**
	 * screenCount and defaultScreen start from the launcher's current settings, and callers can
	 * overwrite these public fields before saveScene.
	 */
	public Scene(Context context) {
		this.context = context;
		
		screenCount = AppInitHelper.getScreenCount(context);
		defaultScreen = ConfigPreferences.getInstance().getDefaultScreen(2);
	}

	/**
	 * A value of "0", in any case, selects the cell-grid pixel position; any other value,
	 * including null, selects a position computed from the given resolution.
	 */
	public static int[] computeHolePosition(int cellX, int cellY, String value, int resolutionWidth, int resolutionHeight) {
		return "0".equalsIgnoreCase(value)?
			CellLayoutConfig.getCellPixelPosition(cellX, cellY)
			:CellLayoutConfig.getScreenPosition(cellX, cellY, resolutionWidth, resolutionHeight);
	}
	
	/**
	 * 计算位置：value为"0"时按格子布局计算，否则按分辨率计算
	 */
	public static int[] computeCushionPosition(int cellX, int cellY, String value, Scene scene) {
		// Reads the scene's cellLayout and default coordinates, so those fields must be filled
		// first; a null value takes the resolution branch.
		return "0".equalsIgnoreCase(value)?
			CellLayoutConfig.getCenteredPosition(scene.cellLayoutX, scene.cellLayoutY, scene.cellLayoutWidth, scene.cellLayoutHeight, cellX, cellY, scene.defaultX, scene.defaultY)
			:CellLayoutConfig.getScreenPosition(cellX, cellY, scene.resolutionWidth, scene.resolutionHeight);
	}
	
	/** 转义SQL字符串中的单引号 */
	private static String escapeSql(String value) {
		// Doubles each single quote so a value can sit inside '%s' in the insert templates: it's
		// becomes it''s. Null stays null, and String.format then writes the text null between the
		// quotes.
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * Returns null for a null or empty map, and also returns null if any entry fails (for example,
	 * a key that is not an Integer), so a batch is either complete or absent.
	 */
	private List generateCushionSqls(Map cushionMap) {
		List<String> cushionSql = null;
		if (null == cushionMap || 0 == cushionMap.size()) {
			return null;
		}
		String template = "insert into scene_cushion values('%s',%d,%d,%d,%d,%d,%d,'%s')";
		try {
			cushionSql = new ArrayList<String>();
			Set cushionMapKeys = cushionMap.keySet();
			int cushionType = 0;
			for (Iterator iter = cushionMapKeys.iterator(); iter.hasNext();) {
			    cushionType = (Integer) iter.next();
				Map cushionsByScreen = (Map) cushionMap.get(cushionType);
				Set cushionsByScreenKeys = cushionsByScreen.keySet();
				for (Iterator iterByScreen = cushionsByScreenKeys.iterator(); iterByScreen.hasNext();) {
					int screen = (Integer) iterByScreen.next();
					List localCushions = (List) cushionsByScreen.get(screen);
					if (null == localCushions) {
						continue;
					}
					for (int i = 0; i < localCushions.size(); i++) {
						Cushion cushion = (Cushion) localCushions.get(i);
						// Overwrites each cushion's screen with its map key as a side effect,
						// while the type column comes from the object rather than the outer key.
						cushion.screen = screen;
						// Columns are scene id, type, screen, left, top, right, bottom, path; type
						// 3 on screen 1 with bounds 0,0,100,50 in scene s1 with path p gives
						// values('s1',3,1,0,0,100,50,'p').
						cushionSql.add(String.format(template, escapeSql(sceneId), cushion.cushionType, cushion.screen, cushion.left, cushion.top, cushion.right, cushion.bottom, escapeSql(cushion.path)));
					}
				}
			}
		} catch (Exception e) {
			Log.w(logTag, "generate cushion insert sqls failed!", e);
			cushionSql = null;
		}
		return cushionSql;
	}

	/**
	 * Follows the same all-or-nothing rule as generateCushionSqls: null for empty input or for any
	 * failure.
	 */
	private List generateHoleSqls(Map holeMap) {
		List<String> holeSql = null;
		if (null == holeMap || 0 == holeMap.size()) {
			return null;
		}
		String template = "insert into SceneHole values('%s',%d,%d,%d,%d,%d,%d,%d)";
		try {
			holeSql = new ArrayList<String>();
			Set holeMapKeys = holeMap.keySet();
			int defaultValue = 0;
			for (Iterator iter = holeMapKeys.iterator(); iter.hasNext();) {
			    defaultValue = (Integer) iter.next();
				Map holesByScreen = (Map)holeMap.get(defaultValue);
				Set holesByScreenKeys = holesByScreen.keySet();
				for (Iterator iterByScreen = holesByScreenKeys.iterator(); iterByScreen.hasNext();) {
					int screen = (Integer) iterByScreen.next();
					List localHoles = (List) holesByScreen.get(screen);
					if (null == localHoles) {
						continue;
					}
					for (int i = 0; i < localHoles.size(); i++) {
						SceneHole localHole = (SceneHole) localHoles.get(i);
						localHole.screen = screen;
						// Columns are scene id, mode, defaultValue, screen, cellX, cellY,
						// orientation, and enabled as 1 or 0; the screen is the map key just
						// assigned.
						holeSql.add(String.format(template, escapeSql(sceneId), localHole.getMode(), localHole.defaultValue, localHole.screen, localHole.cellX, localHole.cellY, localHole.orientation, (localHole.enabled ? 1 : 0)));
					}
				}
			}
		} catch (Exception e) {
			Log.w(logTag, "generate hole insert sqls failed!", e);
			holeSql = null;
		}
		return holeSql;
	}

	/**
	 * 获取item的Recommend规则
	 */
	public RecommendMeta findRecommend(ComponentName componentName) {
		// A null componentName throws inside the try and is logged, giving null just like a token
		// with no rule.
		try {
			String packageName = componentName.getPackageName();
			String className = componentName.getClassName();
            
			String token = packageName + "|" + className;
			return getRecommend(token);
		} catch (Exception e) {
			Log.i(logTag,"get Recommend Meta failed!", e);
		}
		return null;
	}

	public RecommendMeta getRecommend(String token) {
		return null==recommendMap ? null : (RecommendMeta) recommendMap.get(token);
	}

	/**
	 * Returns null when no configs are loaded, when the tag is neither ShortcutInfo2 nor
	 * LiveFolderInfo, or when no key can be formed.
	 */
	public ItemConfig getItemConfig(Object tag) {
		if (itemMap == null) {
			return null;
		}
		String key = null;
		if (tag instanceof ShortcutInfo2) {
			
			Intent intent = ((ShortcutInfo2) tag).intent;
			
			ComponentName scn = intent.getComponent();
			if (null != scn) {
				String packageName = scn.getPackageName();
				String className = scn.getClassName();
				key = packageName + "|" + className;
			} else {
				// Without an explicit component, the intent action becomes the key; a null action
				// leaves the key null.
				key = intent.getAction();
			}
		} else if( tag instanceof LiveFolderInfo ){
			LiveFolderInfo liveFolderInfo = (LiveFolderInfo) tag;
            
			key = liveFolderInfo.itemType + "|" + liveFolderInfo.iconType;
		}

        // The key must match the one given to putItemConfig, such as
        // "com.example|com.example.Main".
        return key == null ? null : (ItemConfig) itemMap.get(key);
	}

	/**
	 * 根据坑位的默认值、所在屏与模式，获取未被占用的坑位
	 * 
	 * @param defaultValue
	 * @param screen
	 * @param mode
	 * @return
	 */
	public List getHoles(int defaultValue, int screen, int mode) {
		// Returns null when there is no map, no entry for defaultValue, or no list for the screen.
		// Otherwise it returns a new, possibly empty list of unused holes with the given mode. It
		// does not mark them used; callers do that through setUsed, and resetHoleUsed undoes it.
		List holesByDefault = null;
		if (null == holeMap) {
			return null;
		}

		Map holesByScreen = (Map) holeMap.get(defaultValue);
		if (null == holesByScreen) {
			return null;
		}

		List localHoles = (List) holesByScreen.get(screen);
		if (null != localHoles) {
			holesByDefault = new ArrayList();
			for (int i = 0; i < localHoles.size(); i++) {
				SceneHole sceneHole = (SceneHole) localHoles.get(i);
				if (!sceneHole.isUsed() && sceneHole.getMode() == mode) {
					holesByDefault.add(sceneHole);
				}
			}
		}
		return holesByDefault;
	}
	
	/**
	 * Returns the live inner map, so changes made through it alter this scene.
	 */
	public Map getHolesByScreen(int defaultValue) {
		return null == holeMap ? null : (Map)holeMap.get(defaultValue);
	}
	
	/**
	 * Drops every hole on that screen for this defaultValue, in memory only until the hole map is
	 * saved.
	 */
	public void removeHole(int defaultValue, int screen) {
		if (null == holeMap) {
			return;
		}

		Map holesByScreen = (Map) holeMap.get(defaultValue);
		if (null == holesByScreen) {
			return;
		}
		
		if(holesByScreen.containsKey(screen)) {
			holesByScreen.remove(screen);
		}
	}
	
	/**
	 * Creates the nested map and list on demand. Holes with equal defaultValue and screen share
	 * one list, and adding the same hole twice stores it twice.
	 */
	public void addHole(SceneHole sceneHole) {
		if (null == sceneHole) {
			return;
		}
		
		if (null == holeMap) {
			holeMap = new HashMap();
		}
		
		Map holesByScreen = (Map) holeMap.get(sceneHole.defaultValue);
		if (null == holesByScreen) {
			holesByScreen = new HashMap();
			holeMap.put(sceneHole.defaultValue, holesByScreen);
		}
		
		List localHoles = (List)holesByScreen.get(sceneHole.screen);
		if (null == localHoles) {
			localHoles = new ArrayList();
			holesByScreen.put(sceneHole.screen, localHoles);
		}
		localHoles.add(sceneHole);
	}

	/**
	 * A later put with the same key replaces the earlier value; putItemConfig behaves the same
	 * way.
	 */
	public void putRecommend(String key, RecommendMeta value) {
		if (recommendMap == null) {
			recommendMap = new HashMap();
		}
		recommendMap.put(key, value);
	}

	public void putItemConfig(String key, ItemConfig value) {
		if (itemMap == null) {
			itemMap = new HashMap();
		}
		itemMap.put(key, value);
	}
	
	public void putPermission(String key, String value) {
		if(permissions == null) {
			permissions = new ScenePermissions();
		}
		permissions.put(key, value);
	}
	
	/**
	 * A null list is ignored, and addHole skips null entries.
	 */
	public void addHoles(List holeList) {
		if(null == holeList) {
			return;
		}
		for(int i = 0; i < holeList.size(); i++) {
			SceneHole sceneHole = (SceneHole)holeList.get(i);
			addHole(sceneHole);
		}
	}
	
	/**
	 * The previous map is cleared in place before replacement, so references obtained earlier from
	 * getHoleMap or getHolesByScreen see it empty afterwards.
	 */
	public void setHoleMap(Map holeMap) {
		if(null != this.holeMap) {
			this.holeMap.clear();
		}
		this.holeMap = holeMap;
	}

	/**
	 * 以sceneId为Key保存该Scene
	 * 
	 * @return true 保存成功 false 保存失败
	 */
	public boolean saveScene() {
		Cursor c = null;
		boolean save_result = false;
		SceneDatabase db = new SceneDatabase(context);
		try {
			 // Whether a row for sceneId already exists decides between update and insert.
			 c = db.rawQuery("select * from Scene where scene_id=?",
						new String[] { sceneId });
			boolean isUpdate = c != null && c.getCount() > 0;

			// Only the header fields below are written; the cell layout, dock bar and default
			// coordinates are not.
			ContentValues values = new ContentValues();
			values.put("scene_id", sceneId);

			values.put("name", sceneName);
			values.put("en_name", englishName);
			values.put("screen_count", screenCount);
			values.put("default_screen", defaultScreen);
			values.put("resolution_width", resolutionWidth);//屏幕分辨率宽
			values.put("resolution_height", resolutionHeight);//屏幕高度
			values.put("path", path);
			values.put("themeId", themeId);
			
			if (isUpdate) {
				// scene_id is dropped from the values because it already serves as the update's
				// WHERE condition.
				values.remove("scene_id");
				int result = db.update("Scene", values, "scene_id=?",new String[] { sceneId });
				if (result > 0) {
					save_result = true;
				}
			} else {
				long rowId = db.insert("Scene", null, values);
				// insert returns -1 on failure, so any other row id counts as saved.
				if (rowId != -1) {
					save_result = true;
				}
			}
		
		} catch (Exception e) {
			// Any exception is logged and leaves the result false; the cursor and database are
			// closed either way.
			Log.w(logTag,"save scene failed!", e);
		}finally {
			if (c != null) {
				c.close();
			}
			
			if (db != null) {
				db.close();
			}
		}

		return save_result;
	}

	public boolean isEnabledForView(View view) {
		return isItemEnabled(view.getTag());
	}
	
	public Map getHoleMap() {
		return holeMap;
	}
	
	public Map getCushionsByScreen(int cushionType) {
		return null == cushionMap ? null : (Map) cushionMap.get(cushionType);
	}
	
	/**
	 * Works like removeHole, but on cushions grouped by cushionType.
	 */
	public void removeCushion(int cushionType, int screen) {
		if (null == cushionMap) {
			return;
		}

		Map cushionsByType = (Map)cushionMap.get(cushionType);
		if (null == cushionsByType) {
			return;
		}
		
		if(cushionsByType.containsKey(screen)) {
			cushionsByType.remove(screen);
		}
	}
	
	/**
	 * Clears the old cushion map in place before replacing it, as setHoleMap does.
	 */
	public void setCushionMap(Map cushionMap) {
	    if (null != this.cushionMap) {
	        this.cushionMap.clear();
        }
	    this.cushionMap = cushionMap;
	}
	
	public boolean saveHoles() {
		return saveHoleMap(holeMap);
	}
	
	public boolean saveCushions() {
	    return saveCushionMap(cushionMap);
	}
	
	/**
	 * Returns false without touching the database for a null or empty map. Rows are deleted only
	 * after the SQL list is built, so a generation failure leaves stored holes as they were. After
	 * a successful batch, the given map becomes this scene's holeMap, and the old one is not
	 * cleared.
	 */
	public boolean saveHoleMap(Map holeMap) {
		boolean save_result = false;
		if(null == holeMap || 0 == holeMap.size()) {
			return save_result;
		}
		SceneDatabase db = new SceneDatabase(context);
		try {
			List sqlList = generateHoleSqls(holeMap);
			if (null != sqlList && sqlList.size() > 0) {
				//先删除所有坑位信息，然后插入新的坑位信息
				db.delete("SceneHole", "scene_id=?", new String[] { sceneId });
				String[] sqls = new String[sqlList.size()];
				sqlList.toArray(sqls);
				
				save_result = db.execBatch(sqls, true);
				
				if (save_result) {
					this.holeMap = holeMap;
				}
			}
		} catch (Exception e) {
			Log.w(logTag,"save hole map failed!", e);
		} finally {
			if (db != null) {
				db.close();
			}
		}
		
		return save_result;
	}
	
	/**
	 * Follows saveHoleMap step for step, against the scene_cushion table and cushionMap.
	 */
	public boolean saveCushionMap(Map cushionMap) {
		boolean save_result = false;
		if (null == cushionMap || 0 == cushionMap.size()) {
			return save_result;
		}
		SceneDatabase db = new SceneDatabase(context);
		try {
			List cushionSqlList = generateCushionSqls(cushionMap);
			if (null != cushionSqlList && cushionSqlList.size() > 0) {
				//先删除所有垫片信息，然后插入新的垫片信息
				db.delete("scene_cushion", "scene_id=?", new String[] { sceneId });
				String[] sqls = new String[cushionSqlList.size()];
				cushionSqlList.toArray(sqls);
				
				save_result = db.execBatch(sqls, true);
				
				if (save_result) {
					this.cushionMap = cushionMap;
				}	    
			}
	    	  
		} catch (Exception e) {
			Log.w(logTag,"save cushion map failed!", e);
		} finally {
			if (db != null) {
				db.close();
			}
		}
	    
		return save_result;
	}
	
	/**
	 * Always returns a new array: the configured posX/posY, or defaultX/defaultY when the tag has
	 * no ItemConfig.
	 */
	public int[] getItemPosition(Object tag) {
		ItemConfig itemConfig = getItemConfig(tag);
		if(null == itemConfig) {
			return new int[] {defaultX, defaultY};
		}else {
			return new int[] {itemConfig.posX, itemConfig.posY};
		}
	}
	
	/**
	 * Marks every hole in every defaultValue group and screen as unused, so getHoles returns them
	 * again.
	 */
	public void resetHoleUsed() {
		if(null == holeMap) {
			return;
		}
		for(Iterator iter = holeMap.values().iterator(); iter.hasNext();) {
			Map holesByScreen = (Map) iter.next();
			if(holesByScreen == null) {
				continue;
			}
			for(Iterator iterByScreen = holesByScreen.values().iterator(); iterByScreen.hasNext();) {
				List holes = (List) iterByScreen.next();
				if(holes == null) {
					continue;
				}
				for(int k = 0; k < holes.size(); k++) {
					SceneHole sceneHole = (SceneHole) holes.get(k);
					sceneHole.setUsed(false);
				}
			}
		}
	}
	
	/** 判断空间单个图标是否启用 */
	public boolean isItemEnabled(Object tag) {
		ItemConfig itemConfig = getItemConfig(tag);
		if(null == itemConfig) {
			// Tags without a config, including unrecognized tag types, fall back to
			// defaultHoleEnabled.
			return defaultHoleEnabled;
		}else {
			return itemConfig.enabled;
		}
	}
	
	/**
	 * Visible only when the config's type equals 1, or, with no config, when defaultState equals
	 * 1.
	 */
	public boolean isViewVisible(View v) {
		boolean result = false;
		ItemConfig itemConfig = getItemConfig(v.getTag());
		if (null == itemConfig) {
			result = (defaultState == 1);
		} else {
			result = itemConfig.type == 1;
		}
		return result;
	}
	
	/**
	 * Scenes are equal by sceneId alone; a null sceneId on the other scene throws inside the try
	 * and yields false.
	 */
	@Override
	public boolean equals(Object o) {
		try {
			return o instanceof Scene && ((Scene) o).sceneId.equals(sceneId);
		} catch (Exception e) {
			return false;
		}
	}

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("sceneId:").append(this.sceneId).append("\n");
        sb.append("sceneName:").append(this.sceneName).append("\n");
        sb.append("en_SceneName:").append(this.englishName).append("\n");
        sb.append("path:").append(this.path).append("\n");
        sb.append("themeId:").append(this.themeId).append("\n");
        sb.append("cellLayoutWidth:").append(this.cellLayoutWidth).append("\n");
        sb.append("cellLayoutHeight:").append(this.cellLayoutHeight).append("\n");
        sb.append("cellLayoutX:").append(this.cellLayoutX).append("\n");
        sb.append("cellLayoutY:").append(this.cellLayoutY).append("\n");
        sb.append("bottomDockBarWidth:").append(this.bottomDockBarWidth).append("\n");
        sb.append("bottomDockBarHeight:").append(this.bottomDockBarHeight).append("\n");
        sb.append("bottomDockBarX:").append(this.bottomDockBarX).append("\n");
        sb.append("bottomDockBarY:").append(this.bottomDockBarY);
        return sb.toString();
    }
}
