/*
 * Keeps track of newly installed launcher entries in a private SharedPreferences file, so the
 * drawer can mark them as new. Each entry is a "package|class" key, and all keys are stored as one
 * string joined by ";". The file also holds the most recent key and two boolean flags.
 * markNewInstalled records each shortcut, sends the addapp broadcast and raises the dock flag. The
 * removal methods rebuild the string without the matching keys, and the query methods read the
 * same preference keys back. Every write commits synchronously, so a later call in the same
 * sequence sees the earlier result.
 */
package com.nd.hilauncherdev.drawer.appdb;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;

import java.util.List;

/**
 * 记录、处理新安装的应用项
 */
public class NewAppTracker {
    
    private static NewAppTracker instance;
    /**
     * Static, but assigned only in the constructor, so it can be used only after getInstance has
     * run once; mode 0 keeps the file private to the app.
     */
    private static SharedPreferences prefs;

    private PackageManager packageManager;

    private NewAppTracker() {
        prefs = ThemeStorage.getAppContext().getSharedPreferences(
                                            "drawer_preferences",
                                            0);
        packageManager = ThemeStorage.getAppContext().getPackageManager();
        
    }

    /**
     * Creates the single instance on first use; synchronized so two threads calling at the same
     * time cannot build two instances.
     */
    public static synchronized NewAppTracker getInstance() {
        if (instance == null) {
            instance = new NewAppTracker();
        }
        return instance;
    }

    /**
     * 记录新安装的ShortcutInfo
     * @param sc
     */
    private void recordInstalledApp(ShortcutInfo2 sc) {
        // A shortcut without a component cannot form a "package|class" key, so it is skipped.
        if (sc == null || sc.componentName == null)
            return;
        StringBuilder sb = new StringBuilder();
        sb.append(sc.componentName.getPackageName());
        sb.append("|");
        sb.append(sc.componentName.getClassName());

        // 保存最近安装的应用
        prefs.edit().putString("latest_installed", sb.toString())
                .commit();

        // 新安装应用集合
        String newInstalled = prefs.getString("new_installed_packages",
                                                                    "");
        // An empty list splits into one empty string, which never equals a key because keys always
        // contain "|". The latest key above is saved even when the entry turns out to be a
        // duplicate.
        String pkgs[] = newInstalled.split(";");

        for (int i = 0; i < pkgs.length; i++) {
            if (pkgs[i].equals(sb.toString())) {
                // 已存在该应用
                return;
            }
        }

        // The first key is stored on its own and later ones are appended after ";", e.g. "a|A"
        // becomes "a|A;b|B".
        newInstalled = ("".equals(newInstalled)) ? sb.toString() : new StringBuilder()
                .append(newInstalled).append(";").append(sb.toString()).toString();

        // 新增安装应用信息
        prefs.edit().putString("new_installed_packages", newInstalled)
                .commit();

        // Reached only for keys not already listed, so a repeated install leaves this flag as it
        // is.
        prefs.edit().putBoolean("is_need_to_find_latest_app", true)
                .commit();

    }
    
    /**
     * 删除或卸载包后，移除相应的记录
     * @param packageName
     */
    public void removePackageEntries(final String packageName){
        if(packageName == null)
            return;
        // 获取新安装的应用集合
        String newInstalled = prefs.getString("new_installed_packages",
                "");
        StringBuilder sb = new StringBuilder();
        String[] pkgs = newInstalled.split(";");
        // Matching on the "package|" prefix removes every activity of that package but keeps
        // packages that only start with the same text: removing "com.a" keeps "com.ab|X".
        String pkgName = new StringBuilder().append(packageName).append("|").toString();
        for (int i = 0; i < pkgs.length; i++) {
            if(!pkgs[i].startsWith(pkgName)){
                // The separator goes before every kept key except the first, and empty pieces add
                // nothing, so removing package b from "a|A;b|B" leaves "a|A".
                if(!"".equals(sb.toString())){
                    sb.append(";");
                }
                sb.append(pkgs[i]);
            }
        }

        prefs.edit().putString("new_installed_packages",sb.toString())
                .commit();
        // An empty list also resets both flags, so no new marker stays on with nothing left to
        // show.
        if("".equals(sb.toString())){
            //如果包集合为空，还原新应用标记
            clearNeedToFindLatest();
            clearShowNewMarkInDock();
        }
    }
    
    
    /**
     * 移除指定包名与类名的新安装记录
     * @param packageName
     * @param clsName
     */
    public void removeActivityEntry(final String packageName,final String clsName){
        if(packageName == null || clsName == null)
            return;
        StringBuilder sbKey = new StringBuilder();
        sbKey.append(packageName);
        sbKey.append("|");
        sbKey.append(clsName);
        // 获取新安装的应用集合
        String newInstalled = prefs.getString("new_installed_packages",
                "");
        StringBuilder sb = new StringBuilder();
        String[] pkgs = newInstalled.split(";");
        for (int i = 0; i < pkgs.length; i++) {
            // An exact key match removes only that activity; unlike removePackageEntries, the
            // flags stay as they are even if the list ends up empty.
            if(!pkgs[i].equals(sbKey.toString())){
                if(!"".equals(sb.toString())){
                    sb.append(";");
                }
                sb.append(pkgs[i]);
            }
        }
        prefs.edit().putString("new_installed_packages",sb.toString())
                .commit();
    }
    
    /**
     * 安装了一组新应用,保存并做新标记
     * @param newApps		ShortcutInfo2的列表
     */
    public void markNewInstalled(List newApps){
        // Null or empty input returns before anything is written or broadcast; every element must
        // be a ShortcutInfo2 or the cast throws.
        if(newApps ==null || newApps.size()==0)
                return;
        for(int i=0;i<newApps.size();i++){
                    recordInstalledApp((ShortcutInfo2)newApps.get(i));
        }
        // 发送广播，通知抽屉有新安装应用
        Intent intent = new Intent("com.nd.android.pandahome.addapp");
        // The broadcast is sent once, after all entries are committed, so receivers that read the
        // preferences see the whole batch.
        ThemeStorage.getAppContext().sendBroadcast(intent);
        prefs.edit().putBoolean("show_new_mark_in_dock", true).commit();
	}
    
    /**
	 * 传递包名与类名，判断是否在新安装集合中出现
	 * 
	 * @param pkgName
	 * @param clsSName
	 * @return true 为新安装，false为非新应用
	 */
	public boolean isNewInstalled(final String pkgName,final String clsSName){
		if(pkgName==null||clsSName==null){
			return false;
		}
	     StringBuilder sb = new StringBuilder();
         sb.append(pkgName);
         sb.append("|");
         sb.append(clsSName);
         String newInstalled = prefs.getString("new_installed_packages",
				 "");
	     String pkgs[] = newInstalled.split(";");
	     for(int i=0;i<pkgs.length;i++){
	    	 // Compares the whole "package|class" key; a null name has already returned false
	    	 // above.
	    	 if (pkgs[i].equals(sb.toString())) {
	    		 return true;
	    	 }
	     }
	 
		return false;
	}
	
	public String[] getLatestInstalled() {
        String latestPkg = prefs.getString("latest_installed", "");
        if ("".equals(latestPkg)){
            return null;
        }else{
            // split takes a regular expression, so "|" is escaped; the result is {package, class},
            // or null when nothing has been recorded.
            return latestPkg.split("\\|");
        }
    }
	

    /**
     * 是否需要重新查找最新的应用信息
     * @return
     */
    public boolean isNeedToFindLatest() {
        return prefs.getBoolean("is_need_to_find_latest_app", false);
    }
    
    /**
     * 还原需要查找最新安装应用的标记
     */
    public void clearNeedToFindLatest(){
        prefs.edit().putBoolean("is_need_to_find_latest_app", false)
        .commit();
    }
    
    /**
     * 是否在dock按钮上显示新安装标记
     * @return
     */
    public boolean isShowNewMarkInDock(){
        return prefs.getBoolean("show_new_mark_in_dock", false);
    }
    
    /**
     * 隐藏Dock按钮上的新安装标记
     */
    public void clearShowNewMarkInDock(){
        prefs.edit().putBoolean("show_new_mark_in_dock", false)
                .commit();
    }
    
    

}
