/*
 * Tracks which drawer widgets carry a "new" flag, stored in shared preferences as one
 * semicolon-joined string of "package|widgetKey" entries. A caller records pending installs and
 * removals with setInstalledPkg and setRemovedPkg. refreshNewFlags then seeds the flags once per
 * app version, records and pins the pending install, clears flags for the pending removal, and
 * finally empties both pending slots. resetNewFlag clears a single widget's flag.
 * getNewWidgetCount reports how many entries are stored.
 */
package com.nd.hilauncherdev.drawer.item;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.kitset.config.ConfigPreferences;
import com.nd.hilauncherdev.kitset.util.TelephoneUtil;

import java.util.ArrayList;
import java.util.List;

public class NewWidgetManager {

    private final String NEW_WIDGET_KEY = "new_added_widget";
    private final String NEW_WIDGET_INIT_KEY = "new_added_widget_init";

    private static NewWidgetManager instance;

    /**
     * Read once when the singleton is built, so resetNewFlag and refreshNewFlags check updates
     * against this snapshot; markNewWidgets reads a fresh list instead.
     */
    private ArrayList installedWidgets;

    /**
     * Static but assigned in the constructor, so it is only usable after the first getInstance
     * call.
     */
    private static SharedPreferences prefs;

    private NewWidgetManager() {
        installedWidgets = ConfigPreferences.getInstance().getScreenIndexes();

        prefs = ThemeStorage.getContext().getSharedPreferences(
                "drawer_preferences", Context.MODE_PRIVATE);
    }

    public static synchronized NewWidgetManager getInstance() {
        if (null == instance) {
            instance = new NewWidgetManager();
        }
        return instance;
    }

    /**
     * 记录新装的widget信息（packageName，widgetKey）
     */
    private void recordNewWidget(WidgetItem newWidget) {
        if (null == newWidget || null == newWidget.getWidgetKey() || null == newWidget.getPackageName()) {
            return;
        }

        StringBuilder sb_current_desk = buildKey(newWidget);

        //去重后加入数据库
        String allNewKey = prefs.getString(NEW_WIDGET_KEY, "");
        // An empty stored string splits to a single empty entry, which never equals a non-empty
        // key, so the first record is still added.
        String[] allNewKeyArr = allNewKey.split(";");
        for (int i = 0; i < allNewKeyArr.length; i++) {
            if (allNewKeyArr[i].equals(sb_current_desk.toString())) {
                return;
            }
        }

        // The separator goes only between entries; recording "a|w1" and then "b|w2" gives
        // "a|w1;b|w2".
        allNewKey = "".equals(allNewKey) ? sb_current_desk.toString() : allNewKey + ";" + sb_current_desk.toString();
        prefs.edit().putString(NEW_WIDGET_KEY, allNewKey).commit();
    }

    /**
     * 将所有已有更新的Widget记录为new并写入数据库
     */
    private void markNewWidgets(List<WidgetItem> all) {
        if (all == null || all.size() == 0) {
            return;
        }

        ArrayList current = ConfigPreferences.getInstance().getScreenIndexes();
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i).hasUpdate(current)) {
                recordNewWidget(all.get(i));
            }
        }
    }

    /**
     * 安装/移除widget之后，从新拉取widget之前。清空所有待装/待删除的pkg
     */
    private void clearPendingPkgs() {
        prefs.edit().putString("key_installed_widget_pkg", "").commit();
        prefs.edit().putString("key_remove_widget_pkg", "").commit();
    }

    /**
     * 将某个widget的new-flag清除
     */
    private void removeNewWidget(WidgetItem newWidget) {
        if (null == newWidget || null == newWidget.getWidgetKey() || null == newWidget.getPackageName()) {
            return;
        }

        StringBuilder sb_current_desk = buildKey(newWidget);
        String allNewKey = prefs.getString(NEW_WIDGET_KEY, "");
        String[] allNewKeyArr = allNewKey.split(";");

        // Rebuilds the list without the matching entry, adding ";" only after the first kept entry
        // so no stray separators appear.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < allNewKeyArr.length; i++) {
            if (allNewKeyArr[i].equals(sb_current_desk.toString())) {
                continue;
            }

            if (!"".equals(sb.toString())) {
                sb.append(";");
            }
            sb.append(allNewKeyArr[i]);
        }

        prefs.edit().putString(NEW_WIDGET_KEY, sb.toString()).commit();
    }

    /**
     * 将所有对应某个包名的new-flag清除
     */
    private void removeWidgetsByPkg(String pkgName) {
        if (null == pkgName) {
            return;
        }

        String allNewKey = prefs.getString(NEW_WIDGET_KEY, "");
        String[] allNewKeyArr = allNewKey.split(";");

        StringBuilder sb = new StringBuilder();
        // The trailing "|" keeps package "a" from matching entries of package "ab".
        String start = pkgName + "|";
        for (int i = 0; i < allNewKeyArr.length; i++) {
            if (allNewKeyArr[i].startsWith(start)) {
                continue;
            }

            if (!"".equals(sb.toString())) {
                sb.append(";");
            }
            sb.append(allNewKeyArr[i]);
        }

        prefs.edit().putString(NEW_WIDGET_KEY, sb.toString()).commit();
    }

    private boolean isInitDone() {
        // The flag name starts with the app version code, so each new version runs the first-time
        // marking once.
        return prefs.getBoolean(TelephoneUtil.getAppVersionCode(ThemeStorage.getContext()) + NEW_WIDGET_INIT_KEY, false);
    }

    private boolean isNewWidget(WidgetItem newWidget) {
        if (null == newWidget || null == newWidget.getWidgetKey() || null == newWidget.getPackageName()) {
            return false;
        }

        StringBuilder sb_current_desk = buildKey(newWidget);
        String allNewKey = prefs.getString(NEW_WIDGET_KEY, "");
        String[] allNewKeyArr = allNewKey.split(";");
        for (int i = 0; i < allNewKeyArr.length; i++) {
            if (allNewKeyArr[i].equals(sb_current_desk.toString())) {
                return true;
            }
        }
        return false;
    }

    private StringBuilder buildKey(WidgetItem newWidget) {
        return new StringBuilder().append(newWidget.getPackageName()).append("|").append(newWidget.getWidgetKey());
    }

    private void markInitDone() {
        prefs.edit().putBoolean(TelephoneUtil.getAppVersionCode(ThemeStorage.getContext()) + NEW_WIDGET_INIT_KEY, true).commit();
    }

    public void resetNewFlag(WidgetItem w) {
        // Widgets of sourceType 1001 lose the flag only if they show an update against the
        // snapshot and are currently recorded. All other widgets are cleared unconditionally.
        if (w.sourceType == 1001) {
            //盘多对应的widget 安装了新版本再清除设置的new-flag
            if (w.hasUpdate(installedWidgets) && isNewWidget(w)) {
                removeNewWidget(w);
                w.setPinned(false);
            }
        } else {
            removeNewWidget(w);
            w.setPinned(false);
        }
    }

    public void setInstalledPkg(String packageName) {
        if (packageName != null && !"com.nd.android.pandahome".equals(packageName)) {
            // Only one pending install is held; a second call before refreshNewFlags overwrites
            // the first.
            prefs.edit().putString("key_installed_widget_pkg", packageName).commit();
        }
    }

    public void refreshNewFlags(List<WidgetItem> all) {
        //1 首次运行当前版本时，记录所有已有更新的widget，并标记为已经处理过的
        if (!isInitDone()) {
            markNewWidgets(all);
            markInitDone();
        }

        //2 刷出待装的新装Widget的new-flag并存入数据库
        String installedPkg = prefs.getString("key_installed_widget_pkg", "");
        // Widgets of sourceType 1001 with no update keep whatever pinned state they already had.
        for (WidgetItem w : all) {
            if (w.sourceType == 1001) {
                //盘多对应的widget，如果有了更新了，则设置new标记
                if (w.hasUpdate(installedWidgets)) {
                    if (isNewWidget(w)) {
                        //已经更新过的，这里需要标记回来
                        w.setPinned(true);
                    } else {
                        w.setPinned(false);
                    }
                }

            } else if (w.getPackageName().equals(installedPkg)) {
                recordNewWidget(w);
                w.setPinned(true);
            } else {
                //其他Widget，按是否已记录为new设置标记
                if (isNewWidget(w)) {
                    w.setPinned(true);
                } else {
                    w.setPinned(false);
                }
            }
        }

        //3 取出待删widget的包名，从数据库中删除其所有new-flag
        String removePkg = prefs.getString("key_remove_widget_pkg", "");
        if (!"".equals(removePkg) && !"com.nd.android.pandahome".equals(removePkg)) {
            removeWidgetsByPkg(removePkg);
        }

        //4 全部标红完毕，清空installed和removed的pkg
        clearPendingPkgs();
    }

    public int getNewWidgetCount() {
        String allNewKey = prefs.getString(NEW_WIDGET_KEY, "");
        // Counts stored entries. For example, "a|w1;b|w2" gives 2, and an empty string gives 0
        // rather than the 1 that split would return.
        return "".equals(allNewKey) ? 0 : allNewKey.split(";").length;
    }

    public void setRemovedPkg(String packageName) {
        if (packageName != null && !"com.nd.android.pandahome".equals(packageName)) {
            // As with installs, only the latest removed package is kept until the next
            // refreshNewFlags.
            prefs.edit().putString("key_remove_widget_pkg", packageName).commit();
        }
    }

}
