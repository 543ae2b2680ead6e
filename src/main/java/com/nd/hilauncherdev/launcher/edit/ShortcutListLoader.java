/*
 * Builds launcher edit items from shortcut information and fills a sliding panel page with them.
 * loadAndShow reads the app list from the table and hands it to a background loader task together
 * with an idle handler, which builds the items and refreshes the page. On systems before Android
 * 4.0 it also posts a delayed ShortcutLoadRunnable as a fallback, and the idle handler cancels
 * that fallback when it runs. loadShortcuts builds items from the phone's shortcuts synchronously
 * and keeps their order.
 */
package com.nd.hilauncherdev.launcher.edit;

import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;

import com.nd.hilauncherdev.myphone.shortcut.MyPhoneShortcuts;
import com.nd.hilauncherdev.app.AppDataFactory;
import com.nd.hilauncherdev.app.SerializableAppInfo;
import com.nd.hilauncherdev.framework.TaskFactory;
import com.nd.hilauncherdev.framework.view.commonsliding.CommonLightbar;
import com.nd.hilauncherdev.framework.view.commonsliding.model.PageDataImpl;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;
import com.nd.hilauncherdev.launcher.edit.menu.item.AppItem;
import com.nd.hilauncherdev.launcher.edit.menu.item.ItemType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * 加载rom中的shortcut快捷方式
 * 
 */
public class ShortcutListLoader {

	/**
	 * Bound to the looper of the thread that creates the loader; the delayed fallback task is
	 * posted and removed through it.
	 */
	Handler handler = new Handler();
	private List installedApps;
	// 收集已安装完毕的应用的快捷方式
	List shortcuts;
	private static final Comparator labelComparator = new ItemTitleComparator();
	/**
	 * A single fallback task is reused across calls; only its item type changes between calls.
	 */
	ShortcutLoadRunnable loadTask;
	// 已安装完毕的应用列表
	List appInfos;
	private Launcher launcher;

	LauncherEditView editView;

	public ShortcutListLoader(Launcher launcher, LauncherEditView editView) {
		this.launcher = launcher;
		this.editView = editView;
	}// end constructor

	/**
	 * Wraps each ShortcutInfo2 in an AppItem with its title, its icon as a bitmap drawable, the
	 * source info and the given type, then stores the list in shortcuts and returns it. Items are
	 * sorted by title except for SHORTCUT91, which keeps the input order. An empty input gives an
	 * empty list.
	 */
	final List buildItems(List installedApps, ItemType type) {
		shortcuts = new ArrayList();
		for (Iterator it = installedApps.iterator(); it.hasNext();) {
			AppItem item = new AppItem();
			ShortcutInfo2 shortcutInfo = (ShortcutInfo2) it.next();
			item.title = shortcutInfo.title.toString();
			item.icon = new BitmapDrawable(launcher.getResources(), shortcutInfo.icon);
			item.launcherInfo = shortcutInfo;
			item.itemType = type;
			shortcuts.add(item);
		}// end for
		if (type != ItemType.SHORTCUT91) {
			Collections.sort(shortcuts, labelComparator);
		}// end if
		return shortcuts;
	}// end buildItems

	/**
	 * 过滤出新应用的快捷方式
	 * 
	 * @param installedShortcut
	 */
	private void filterNewApps(List installedShortcut) {
		List newAddApps = new ArrayList();
		// Nothing is filtered when the installedApps field is null or empty.
		if (null == installedApps || installedApps.size() == 0)
			return;
		// Each shortcut is compared by equals against every app converted to a ShortcutInfo2; a
		// shortcut with no match counts as new.
		for (Iterator it = installedShortcut.iterator(); it.hasNext();) {
			ShortcutInfo2 shortcut = (ShortcutInfo2) it.next();
			boolean exist = false;
			for (Iterator it2 = installedApps.iterator(); it2.hasNext();) {
				SerializableAppInfo info = (SerializableAppInfo) it2.next();
				ShortcutInfo2 rsdShortcut = new ShortcutInfo2(info);
				if (shortcut.equals(rsdShortcut)) {
					exist = true;
					break;
				}// end if
			}// end for
			if (!exist) {
				newAddApps.add(shortcut);
			}// end if
		}// end for

	}// end filterNewApps

	/**
	 * 当前系统版本是否低于Android 4.0
	 * 
	 * @return
	 */
	final boolean isLegacySdk() {
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH;
	}// end isLegacySdk

	public List loadShortcuts() {
		// 获取桌面所有的快捷方式
		List allShortcutsFromRes = new ArrayList();
		// The SHORTCUT91 type skips sorting in buildItems, so these items keep the order
		// getAllShortcuts returns.
		return buildItems(MyPhoneShortcuts.getAllShortcuts(launcher), ItemType.SHORTCUT91);
	}// end loadShortcuts

	public void loadAndShow(ItemType type, LinearLayout progressFlow, PageDataImpl panel, LauncherEditSlidingView slidingPanel, CommonLightbar lightbar) {
		// appInfos must be set before the fallback task or the idle handler runs, because both
		// build their items from it.
		appInfos = AppDataFactory.loadAppsFromTable(launcher, false);
		// 将app的shortcuts过滤出来
		filterNewApps(appInfos);
		if (isLegacySdk()) {
			// Calling again only updates the kept task's type. Because removeCallbacks runs before
			// postDelayed, at most one copy is pending, and it runs 2500 ms later.
			if (null == loadTask) {
				loadTask = new ShortcutLoadRunnable(this, type, progressFlow, panel, slidingPanel, lightbar);
			} else {
				loadTask.setSource(type);
			}// end if
			handler.removeCallbacks(loadTask);
			handler.postDelayed(loadTask, 2500);
		}// end if
		// The idle handler is registered on the calling thread's message queue, so this method
		// must be called from a thread that has a Looper, such as the UI thread.
		ThreadUtils.execute(TaskFactory.createLoaderTask(-1, launcher, Looper.myQueue(), appInfos, new ShortcutIdleHandler(this, progressFlow, type, slidingPanel, panel)));
	}// end loadAndShow

}// end class
