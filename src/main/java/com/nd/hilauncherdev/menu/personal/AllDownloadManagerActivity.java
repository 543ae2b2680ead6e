/*
 * Shows a tabbed download manager. One tab lists themes, built from local theme files and from
 * theme downloads in progress. The other tabs list downloads from a DownloadServiceClient, grouped
 * by file type. onCreate connects the client, builds every tab from the DownloadTab enum, picks
 * the start page and registers broadcast receivers, and onResume refreshes download state and
 * reloads the theme list on background threads. Tab views, adapters and item lists live on the
 * DownloadTab constants, so they are shared static state that clearTabs empties in onDestroy;
 * background work reports back through the handler, which shows pages by message id.
 */
package com.nd.hilauncherdev.menu.personal;

import com.nd.android.pandahome.hd.R;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.framework.view.BlockingProgressDialog;
import com.nd.hilauncherdev.framework.view.commonview.FooterView;
import com.nd.hilauncherdev.kitset.Logger;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.myphone.framework.MyphoneTabContainer;
import com.nd.hilauncherdev.theme.data.ThemeFileUtil;
import com.nd.hilauncherdev.theme.data.ThemeInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.adapter.DownloadAdapter;
import com.nd.hilauncherdev.webconnect.downloadmanage.db.theme.ThemeDownloadStore;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadFileType;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceClient;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AllDownloadManagerActivity extends Activity implements AdapterView.OnItemClickListener{

	MyphoneTabContainer tabContainer;
	DownloadServiceClient downloadManager = null;
	private BroadcastReceiver packageReceiver;
	private DownloadStateReceiver downloadReceiver;
	private final String tag = "AllDownloadManagerActivity";
	
	/**
	 * Messages sent through sendMessage carry the page index as their id and are handled by
	 * DownloadRefreshHandler.
	 */
	Handler handler = new DownloadRefreshHandler(this);
	Dialog dialog;
	
	/**
	 * Posted 1500 ms after the wait dialog is built and removed again in dismissWaitDialog, so it
	 * cannot run after the dialog is closed.
	 */
	private Runnable hideDialogTask = new EnableDialogCancelRunnable(this);
	
	private BroadcastReceiver themeReceiver = new RefreshReceiver(this);
	
	/**
	 * 从本地theme读取主题列表
	 */
	ArrayList getLocalThemes(DownloadListAdapter data) {
		// Returns null when no themes are on disk. Otherwise it returns a possibly empty list of
		// themes that the adapter does not hold yet and that the store still reports by id.
		List<ThemeInfo> localItems = ThemeFileUtil.getAllThemes();
		if (localItems == null || localItems.size() < 1) {
			return null;
		}
		
		ArrayList result = new ArrayList();
		
		ThemeDownloadStore store = ThemeDownloadStore.getInstance(this);
		
		for (int i = 0; i < localItems.size(); i++) {
			ThemeInfo item = localItems.get(i);
			if (item == null) {
				continue;
			}
			
			// Skips themes already in the adapter, so repeated calls add each local theme only
			// once.
			if (data.containsItem(item.id, DownloadSource.LOCAL)) {
				continue;
			}
			
			if (!store.hasNewThemeId(item.id)) {
				continue;
			}
			
			DownloadItemInfo themeItem = new DownloadItemInfo(this);
			themeItem.source = DownloadSource.LOCAL;
			themeItem.title = item.name;
			// url carries the theme id, the same value checked with containsItem above.
			themeItem.url = item.id;
			// The path is plain string joining of THEME_DIR, the theme's own folder path and a
			// fixed file name, so item.path must end with a separator.
			themeItem.savePath = ThemeStorage.THEME_DIR + item.path + "res/drawable/preview0.b";
			themeItem.timestamp = System.currentTimeMillis();
			
			result.add(themeItem);
		}
		
		return result;
	}
	
	private void showSuccessDialog(String url) {
		showWaitDialog(url);
		StatisticsReporter.submitEvent(this, 4010204);
	}
	
	/**
	 * Rebuilds the item list of every tab with a real file type, then puts a new BaseDownloadInfo
	 * made from each entry into the first tab with the same fileType. Entries with no matching tab
	 * are dropped, and a null map leaves the lists untouched.
	 */
	void distributeDownloads(Map downloads) {
		if (downloads == null) {
			return;
		}
		
		DownloadTab[] tabs = DownloadTab.values();
		for (DownloadTab tab : tabs) {
			if (tab.fileType != DownloadFileType.FILE_NONE) {
				tab.itemList = new ArrayList();
			}
		}
		
		Set keys = downloads.entrySet();
		for (Iterator it = keys.iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry)it.next();
			BaseDownloadInfo info = new BaseDownloadInfo((BaseDownloadInfo) entry.getValue());
			for (DownloadTab tab : tabs) {
				if (tab.fileType == info.fileType) {
					tab.itemList.add(info);
					break;
				}
			}
		}
	}
	
	/**
	 * Builds the partial-file name by plain joining, e.g. savedDir "/sdcard/dl/" and fileName
	 * "a.apt" give "/sdcard/dl/a.apt.temp", so savedDir needs its trailing separator; any
	 * exception counts as no temp file.
	 */
	private boolean hasTempFile(String path, String filename) {
		boolean result = false;
		try {
			File temp = new File(path + filename + ".temp");
			result = temp.exists();
		} catch (Exception e) {
		}
		
		return result;
	}
	
	/**
	 * Returns null before the client exists. Otherwise it builds theme items for downloads that
	 * are not already in the adapter and not reported as new themes by the store. Only FILE_THEME
	 * entries in phase 0, 1 or 4 that carry addition info are kept.
	 */
	ArrayList getOnlineThemes(DownloadListAdapter data) {
		if (downloadManager == null) {
			return null;
		}
		
		ArrayList result = new ArrayList();
		Map downloadMap = downloadManager.getDownloadMap();
		Iterator it = downloadMap.keySet().iterator();
		BaseDownloadInfo info;
		String key;
		
		ThemeDownloadStore store = ThemeDownloadStore.getInstance(this);
		
		while (it.hasNext()) {
			key = (String) it.next();
			info = (BaseDownloadInfo) downloadMap.get(key);

			if (downloadMap == null || downloadMap.keySet() == null) {
                return null;
            }
			
			HashMap attr = info.getAdditionInfo();
			String downloadUrl = info.downloadUrl;
			String downloadId = info.identification;
			int state = info.getState();
			int phase = info.getState();
			DownloadFileType dlType = info.fileType;
			
			if (data.containsItem(key, DownloadSource.ONLINE)) {
				continue;
			}
			
			if (store.hasNewTheme(key)) {
				continue;
			}

			switch (dlType) {
			case FILE_THEME:
				if ((phase == 0) || (phase == 1) || (phase == 4)) {
					if (attr != null) {
						// The theme name and cover come from the addition info map, and the cover
						// URL is stored in savePath.
						String name = (String) attr.get("download_theme_name");
						String cover = (String) attr.get("download_theme_post_url");
						DownloadItemInfo item = new DownloadItemInfo(this);
						item.url = downloadUrl;
						item.title = name;
						// priority is the download state only when a partial .temp file exists;
						// e.g. state 3 with a temp file gives 3, and without one gives 0.
						item.priority = hasTempFile(info.savedDir, info.fileName) ? state : 0;
						item.savePath = cover;
						item.downloadId = downloadId;
						item.phase = phase;
						item.source = DownloadSource.ONLINE;
						item.timestamp = System.currentTimeMillis();
						
						result.add(item);
					}
				}
				break;
			default:
				break;
			}
		}
		
		return result;
	}
	
	/**
	 * downloadReceiver doubles as the guard, so repeated calls register the receivers once; any
	 * exception is only logged.
	 */
	private void registerReceivers() {
		try {
			if (downloadReceiver == null) {
				downloadReceiver = new DownloadStateReceiver(this);
				IntentFilter filter = new IntentFilter();
				filter.addAction("com.nd.android.pandahome.hd_APK_DOWNLOAD_STATE");
				filter.addAction("nd.pandahome.hd.download.theme.apt.install.start");
				filter.addAction("nd.pandahome.hd.download.theme.apt.install.success");
				filter.addAction("nd.pandahome.hd.download.theme.apt.install.failure");
				registerReceiver(downloadReceiver, filter);
				
				// The theme receiver is registered with the same filter object after the list
				// refresh action is added.
				filter.addAction("nd.panda.theme.list.refresh");
				registerReceiver(themeReceiver, filter);
			}
		} catch (Exception e) {
			Logger.errorWithThrowable(tag, "Register receiver exception-->", e);
		}
	}
	
	/**
	 * Titles and views are built in enum order, so showPage must be an index into
	 * DownloadTab.values().
	 */
	private void showTab(int showPage) {
		DownloadTab[] tabType = DownloadTab.values();
		int tabs = tabType.length;
		if (tabs > 0) {
			String titles[] = new String[tabs];
			View[] views = new View[tabs];
			for (int i = 0; i < tabs; i++) {
				DownloadTab tab = tabType[i];
				titles[i] = getString(tab.titleResId);
				initTab(tab);
				views[i] = tab.contentLayout;
			}
			
			tabContainer.setPagerContent(null, getString(R.string.personal_downloadmanager_title), views, titles);
			tabContainer.setCurrentIndex(showPage);
		}
	}
	
	/**
	 * The theme tab gets its own layout, and any other tab with FILE_NONE gets no content view at
	 * all.
	 */
	private void initTab(DownloadTab tab) {
		if (tab == DownloadTab.TAB_THEME) {
			initThemeTab(tab);
		} else if (tab.fileType != DownloadFileType.FILE_NONE) {
			initListTab(tab);
		}
	}
	
	private void initThemeTab(DownloadTab tab) {
		tab.contentLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.all_downloadmanager_theme_tab_container, null);
		tab.listView = (ListView) tab.contentLayout.findViewById(R.id.listView);
		tab.adapter = new DownloadListAdapter(this, this, tab.listView);
		tab.listView.setAdapter(tab.adapter);
		// The error view is the panel toggled by setPanelVisible in the theme loading error paths.
		tab.panel = ViewFactory.createErrorView(this, tab.contentLayout, 5);
	}
	
	/**
	 * Builds a dialog that cannot be cancelled and schedules hideDialogTask 1500 ms later;
	 * dismissWaitDialog undoes both.
	 */
	private void showWaitDialog(String url) {
		String version = getResources().getString(R.string.theme_apply_message);
		dialog = new BlockingProgressDialog(this, version, new ThemeShopOpenClickListener(this, url), true);
		dialog.setCancelable(false);
        handler.postDelayed(hideDialogTask, 1500);
	}
	
	private void unregisterReceivers() {
		try {
			if (downloadReceiver != null) {
				unregisterReceiver(downloadReceiver);
			}
			if (themeReceiver != null) {
				unregisterReceiver(themeReceiver);
			}
		} catch (Exception e) {
			Logger.errorWithThrowable(tag, "Unregister receiver exception-->", e);
		}
	}

	/**
	 * Needs downloadManager already built, since the adapter takes it, which is why onCreate calls
	 * initDownloadManager before showTab. The empty view starts visible and the panel hidden.
	 */
	private void initListTab(DownloadTab tab) {
		RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.all_downloadmanager_soft_tab_container, null);
		tab.contentLayout = layout;
		tab.footer = (FooterView) layout.findViewById(R.id.clear_btn);
		if (tab.showFooter) {
			tab.footer.setSingleButton(getString(R.string.downloadmanager_refresh), -1, new RefreshClickListener2(this));
		} else {
			tab.footer.setVisibility(View.GONE);
		}
		tab.listView = (ListView) layout.findViewById(R.id.listView);
		tab.adapter = new DownloadAdapter(this, downloadManager);
    	tab.listView.setAdapter(tab.adapter);
    	tab.listView.setOnItemClickListener(this);
    	tab.emptyView = ViewFactory.createErrorView(this, layout, 1);
    	tab.emptyView.setVisibility(View.VISIBLE);
		tab.panel = ViewFactory.createErrorView(this, layout, 5);
		tab.panel.setVisibility(View.GONE);
	}
	
	/**
	 * DownloadTab constants are static and outlive the activity, so dropping their view and
	 * adapter references here stops them holding this activity's views.
	 */
	private void clearTabs() {
		DownloadTab[] tabs = DownloadTab.values();
		for (DownloadTab tab : tabs) {
			tab.contentLayout = null;
			tab.listView = null;
			tab.adapter = null;
			tab.footer = null;
			tab.emptyView = null;
			tab.panel = null;
		}
	}
	
	/**
	 * The package data scheme lets the package added and removed broadcasts match the filter. The
	 * client reports its connection through ResultCallback.
	 */
	private void initDownloadManager() {
		packageReceiver = new NewAppInstallReceiver(this);
		IntentFilter filter = new IntentFilter("android.intent.action.PACKAGE_ADDED");
		filter.addAction("android.intent.action.PACKAGE_REMOVED");
		filter.addDataScheme("package");
		registerReceiver(packageReceiver, filter);
		
		downloadManager = new DownloadServiceClient(this);
		downloadManager.connect(new ResultCallback(this));
	}
	
	/**
	 * Empties the theme adapter first, then refills it on a background thread; a failure shows the
	 * error panel.
	 */
	private void reloadLocalThemes() {
		DownloadTab tab = DownloadTab.TAB_THEME;
		if (tab.adapter != null) {
			try {
				DownloadListAdapter data = (DownloadListAdapter) tab.adapter;
				data.clearItems();
				Runnable runnable = new LoadListRunnable(this, data, tab);
				ThreadUtils.runInBackground(runnable);
			} catch (Exception e) {
				e.printStackTrace();
				tab.setPanelVisible(true);
			}
		}
	}
	
	/**
	 * Appends local themes missing from the adapter, sorts them, then asks the handler for page 1.
	 * A null result from getLocalThemes is passed to addNewItems as is.
	 */
	final void refreshThemeList() {
		DownloadTab tab = DownloadTab.TAB_THEME;
		if (tab.adapter != null) {
			try {
				DownloadListAdapter adapter = (DownloadListAdapter) tab.adapter;
				ArrayList items = getLocalThemes(adapter);
				adapter.addNewItems(items);
				adapter.sortItems();
				
				showPage(1);
			} catch (Exception e) {
				e.printStackTrace();
				tab.setPanelVisible(true);
			}
		}
	}
	
	/**
	 * Synchronized, so overlapping callers start the background refresh one at a time; nothing
	 * happens until the service reports ready.
	 */
	final synchronized void updateDownloadState() {
		if (downloadManager.isServiceReady()) {
			Runnable refreshTabsRunnable = new RefreshTabsRunnable(this);
			ThreadUtils.runInBackground(refreshTabsRunnable);
		}
	}
	
	final void showConfirmDialog() {
		ViewFactory.createConfirmDialog(this, getString(R.string.downloadmanager_delete_title), getString(R.string.downloadmanager_clear_all_message),
				new ClearAllClickListener(this), new DownloadDialogDismissListener(this)).show();
	}
	
	/**
	 * Removing the pending task first stops it from acting on a dialog that is already gone.
	 */
	final void dismissWaitDialog() {
		handler.removeCallbacks(hideDialogTask);
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
	
	/**
	 * The delete button of a local theme: asks, then deletes the theme.
	 */
	final void cancelDownload(String key) {
		// The cast relies on initThemeTab having set a DownloadListAdapter on the theme tab.
		createDeleteDialog(key, (DownloadListAdapter) DownloadTab.TAB_THEME.adapter).show();
	}

	public Dialog createDeleteDialog(final String packageName, final DownloadListAdapter adapter)
	{
		return ViewFactory.createSimpleDialog(this, getString(R.string.common_dialog_tip_title), getString(R.string.theme_delete_confirm), new ThemeDeleteClickListener(this, adapter, packageName));
	}
	
	protected void showPage(int index)
	{
		sendMessage(index, null);
	}
	
	protected void sendMessage(int msgId, Object obj)
	{
		handler.obtainMessage(msgId, obj).sendToTarget();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		tabContainer = new MyphoneTabContainer(this);
		setContentView(tabContainer);
		
		// Creates downloadManager before showTab, whose list tabs hand it to their adapters.
		initDownloadManager();
		
		Intent intent = getIntent();
		// SHOW_TYPE picks the starting tab through DownloadTab.indexOfTab, and is -1 when missing.
		int type = (intent != null) ? intent.getIntExtra("SHOW_TYPE", -1) : -1;
		showTab(DownloadTab.indexOfTab(type));
		tabContainer.setBackClickListener(new CloseClickListener(this));
		
		// The page comes first from the intent extra, then from the value retained across a
		// configuration change, and otherwise is 0. The extra is reset to -1 so a later pass does
		// not reuse it.
		int index = intent.getIntExtra("download_action_show_page", -1);
		if (index == -1) {
			Object sidx = getLastNonConfigurationInstance();
			if (sidx != null && tabContainer != null && tabContainer.getPager() != null) {
				index = (Integer) sidx;
			} else {
				index = 0;
			}
		} else {
			intent.putExtra("download_action_show_page", -1);
		}
		
		// Page selection is posted with a 50 ms delay, after the tabs above are built.
		handler.postDelayed(new SelectPageRunnable(this, index), 50);
		registerReceivers();
	}

	@Override
	protected void onDestroy() {
		// All steps share one try block with exceptions swallowed, so an exception from unbind
		// skips the cleanup after it.
		super.onDestroy();
		try {
			downloadManager.unbind();
			if (packageReceiver != null) {
				unregisterReceiver(packageReceiver);
				packageReceiver = null;
			}
			clearTabs();
			unregisterReceivers();
		} catch (Exception e) {
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only list tabs react. The selected index is mapped back to its DownloadTab, and a
		// position past the adapter's last item is ignored.
		DownloadTab tab = DownloadTab.fromIndex(tabContainer.getTabs().getSelectedIndex());
		if (tab.fileType == DownloadFileType.FILE_NONE) {
			return;
		}
		DownloadAdapter adapter = (DownloadAdapter) tab.adapter;
		if (adapter != null &&  adapter.getCount() - 1 >= position) {
			final BaseDownloadInfo item = (BaseDownloadInfo) adapter.getItem(position);
			String message = getString(R.string.downloadmanager_delete_message, item.title);
			ViewFactory.createConfirmDialog(this, getString(R.string.downloadmanager_delete_title), message,
					new DownloadDeleteClickListener(this, item, adapter, tab), new DismissDialogListener(this)).show();
		}
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Switches both the tab strip and the pager to the requested tab; a missing SHOW_TYPE
		// leaves the current tab.
		int type = intent.getIntExtra("SHOW_TYPE", -1);
		if (type != -1 && tabContainer != null) {
			tabContainer.getTabs().setCurrentTab(DownloadTab.indexOfTab(type));
			tabContainer.getPager().setInitialPage(DownloadTab.indexOfTab(type));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Both refreshes start background work, so they repeat every time the activity comes back
		// to the front.
		updateDownloadState();
		reloadLocalThemes();
	}

	@Override
	public Object onRetainNonConfigurationInstance() {
		if (tabContainer != null && tabContainer.getPager() != null) {
            return Integer.valueOf(tabContainer.getPager().getCurrentPage());
        }
		
		return null;
	}

}
