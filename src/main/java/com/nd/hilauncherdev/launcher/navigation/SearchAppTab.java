/*
 * Searches installed apps and folders as one pager page, building its views lazily on the first
 * performSearch through initTab. initTab loads the app list, groups shortcuts into folders, wraps
 * them in a SearchDataManager, and adds a results list and a history panel that setHotwordsVisible
 * swaps between. A non-empty keyword shows results and starts a SearchQueryTask, while an empty
 * one shows the history stored under "searchbox". While attached to a window the tab holds a
 * download-state receiver and a bound download service, and both are released on detach.
 */
package com.nd.hilauncherdev.launcher.navigation;

import com.nd.android.pandahome.hd.R;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.app.AppDataFactory;
import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.drawer.view.searchbox.HotwordDetailInfoView;
import com.nd.hilauncherdev.drawer.view.searchbox.SearchDataManager;
import com.nd.hilauncherdev.drawer.view.searchbox.SearchResultListView;
import com.nd.hilauncherdev.drawer.view.searchbox.result.ObservableAppInfo;
import com.nd.hilauncherdev.drawer.view.searchbox.result.SearchResultItem;
import com.nd.hilauncherdev.drawer.view.searchbox.suggest.SearchConfig;
import com.nd.hilauncherdev.folder.controller.FolderTitleStore;
import com.nd.hilauncherdev.framework.view.commonsliding.model.PageData;
import com.nd.hilauncherdev.framework.view.commonsliding.model.SlidingItem;
import com.nd.hilauncherdev.framework.view.draggersliding.model.DraggerPageDataImpl;
import com.nd.hilauncherdev.launcher.FolderInfo;
import com.nd.hilauncherdev.launcher.IconCache;
import com.nd.hilauncherdev.launcher.LauncherApplication;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServerService;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadServiceClient;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchAppTab extends FrameLayout implements SearchTextWatcher2 {


	SearchDataManager searchBoxModel;
	SearchResultListView resultListView;
	/**
	 * localAdapter feeds the results list, and appAdapter feeds the history list in tabContent.
	 */
	SearchAppAdapter localAdapter;
	SearchAppAdapter appAdapter;
	private LinearLayout tabContent;
	RelativeLayout footerView;
	private HotwordDetailInfoView detailView;
	PopupWindow detailPopup;
	IconCache launcherRef;
	DownloadServiceClient downloadServiceConnection;
	/**
	 * Static, so every instance shares one cached default icon, and the weak reference lets the
	 * bitmap be collected and reloaded.
	 */
	private static WeakReference bitmapcc;
	Activity activity;
	private boolean isUIInited = false;

	
	private AdapterView.OnItemClickListener onAppItemClickListener = new SearchResultClickListener(this);
	
	public SearchAppTab(Context context) {
		super(context);
	}

	/**
	 * Returns a one-element list holding a single page that contains every grouped, visible item.
	 */
	private List buildAppItems() {
		PageData pageData = new DraggerPageDataImpl(0, 0, 4, 4, new ArrayList());
        pageData.getItems().addAll(groupShortcuts(AppDataFactory.loadAppsFromTable(mContext, true)));
        List items = new ArrayList();
        items.add(pageData);
        return items;
    }

	/**
	 * 转换ShortcutInfo与FolderInfo
	 */
	private List groupShortcuts(List copy) {
		List result = new ArrayList();
		HashMap map = new HashMap();
		for (SlidingItem element : (List<SlidingItem>) copy) {
			ShortcutInfo2 shortcut = (ShortcutInfo2) element;
			if (shortcut.hidden == 1) {
				continue;
			}

			if (shortcut.containerId == 0L) {
				if (shortcut.isFolder()) {
					FolderInfo folderInfo = new FolderInfo();
					folderInfo.itemId = shortcut.itemId;
					folderInfo.title = shortcut.title;
					folderInfo.serialId = shortcut.containerId;
					folderInfo.position = shortcut.position;
					if (FolderTitleStore.getInstance().hasTitle(shortcut.itemId,
							2)) {
						folderInfo.dirty = true;
					}

					result.add(folderInfo);
					map.put(shortcut.itemId, folderInfo);
					continue;
				}
				result.add(shortcut);
				continue;
			}
			FolderInfo folder = (FolderInfo) map.get(Long.valueOf(shortcut.containerId));
			if (folder != null) {
				folder.contents.add(shortcut);
			}
		}

		// 移除没有内容的文件夹
		for (Object key : map.keySet()) {
			FolderInfo info = (FolderInfo)map.get(key);
			if (info != null && info.contents.size() == 0) {
				result.remove(info);
			}
		}

		return result;
	}

	void showHotwordDetail(SearchResultItem info) {
		if (detailView == null) {
			// The detail popup is built on first use only.
			initDetailPopup();
		}
		// The item is expected to carry an "appMarketItem" extra. Without it, appInfo is null and the
		// next line throws.
		ObservableAppInfo appInfo = (ObservableAppInfo) info.getExtra("appMarketItem");
		detailView.bind(appInfo.getAppInfo());
		detailPopup.showAtLocation(this, Gravity.CENTER, 0, 0);
	}

	/**
	 * true shows the history panel and hides results, false does the reverse. With no
	 * SearchDataManager or an empty history, the icon is hidden and the "no history" text is
	 * shown, and the list adapter receives the null or empty list.
	 */
	private void setHotwordsVisible(boolean show) {
		if (show) {
			tabContent.setVisibility(View.VISIBLE);
			resultListView.setVisibility(View.GONE);
			TextView header;
			ArrayList hotwordList = null;
			header = (TextView) footerView.findViewById(R.id.search_explain_text);
			if (searchBoxModel != null) {
				hotwordList = searchBoxModel.loadHistory("searchbox");
			}

			ImageView icon = (ImageView) footerView.findViewById(R.id.empty_view_icon);
			if (hotwordList == null || hotwordList.size() == 0) {
				icon.setVisibility(View.GONE);
				header.setText(mContext.getString(R.string.navigation_search_no_search_history));
			} else {
				icon.setVisibility(View.VISIBLE);
				header.setText(mContext.getString(R.string.navigation_search_clear_search_history));
			}

			if (appAdapter != null) {
				appAdapter.setItems(hotwordList);
			}
		} else {
			tabContent.setVisibility(View.GONE);
			resultListView.setVisibility(View.VISIBLE);
		}
	}

	final Bitmap getDefaultIcon() {
		// Reloads when no reference exists yet or the cached bitmap has been collected. The
		// resource chosen depends on whether the default theme is active.
		if (bitmapcc == null || bitmapcc.get() == null) {
			Bitmap bitmap = null;

			if (ThemeStorage.isDefaultTheme()) {
				bitmap = BitmapFactory.decodeResource(mContext
						.getResources(), R.drawable.baidu_logo);
			} else {
				bitmap = BitmapFactory.decodeResource(mContext
						.getResources(), R.drawable.google_logo);
			}
			bitmapcc = new WeakReference(bitmap);
		}

		return (Bitmap) bitmapcc.get();
	}

	private void initDetailPopup() {
		detailView = (HotwordDetailInfoView) LayoutInflater.from(mContext).inflate(R.layout.searchbox_hotword_detail_info_view, null);
		int padding = mContext.getResources().getDimensionPixelSize(R.dimen.searchbox_popup_padding);
		detailView.setPadding(padding, mContext.getResources().getDimensionPixelSize(R.dimen.half_status_bar_height), 
				padding, mContext.getResources().getDimensionPixelSize(R.dimen.button_bar_height));

		// The popup is not focusable, so Back goes to the activity, which forwards it to onKeyDown
		// here while the app page is current.
		detailPopup = new PopupWindow(detailView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, false);
		detailPopup.setBackgroundDrawable(new BitmapDrawable(mContext.getResources()));

		detailPopup.setTouchable(true);
		detailPopup.setOutsideTouchable(true);
		detailView.setDismissCallback(new SearchDismissCallback(this));
	}

	/**
	 * Binds only when no client exists, and any exception is printed rather than thrown.
	 */
	final void bindDownloadService() {
		if (downloadServiceConnection == null) {
			try {
				downloadServiceConnection = new DownloadServiceClient(mContext);
				Intent i = new Intent(mContext, DownloadServerService.class);
				mContext.bindService(i, downloadServiceConnection, Context.BIND_AUTO_CREATE);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void unbindDownloadService() {
		// The connection field is reset here, so a later attach binds again.
		if (downloadServiceConnection != null) {
			try {
				mContext.unbindService(downloadServiceConnection);
				Intent i = new Intent(mContext, DownloadServerService.class);
				// The service is also stopped, not just unbound.
				mContext.stopService(i);
			} catch (Exception e) {
				e.printStackTrace();
			}
			downloadServiceConnection = null;

		}
	}

	private DownloadReceiver downloadStateReceiver;

	/**
	 * The receiver object is created once and reused, and it is registered again on every attach.
	 */
	private void registerDownloadReceiver() {
		try {
			if (downloadStateReceiver == null) {
				downloadStateReceiver = new DownloadReceiver(this);
			}
			IntentFilter downloadStateFilter = new IntentFilter("com.nd.android.pandahome.hd_APK_DOWNLOAD_STATE");
			mContext.registerReceiver(downloadStateReceiver, downloadStateFilter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void unregisterDownloadReceiver() {
		try {
			if (downloadStateReceiver != null) {
				mContext.unregisterReceiver(downloadStateReceiver);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void setActivity(Activity a) {
		activity = a;
	}

	/**
	 * Runs only once per instance. It must run before setHotwordsVisible, which uses tabContent,
	 * resultListView and footerView created here. The keyword only decides which panel is visible
	 * first.
	 */
	public void initTab(String keyword) {
		if(isUIInited)	return;
		Log.d("SearchActivity", "SearchAppTab.init.. ");
		
		searchBoxModel = new SearchDataManager(mContext, buildAppItems());
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		this.setLayoutParams(params);
		launcherRef = ((LauncherApplication) mContext.getApplicationContext()).getIconCache();
		
		tabContent = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.navigation_search_local_history_view, null);
		footerView = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.navigation_search_list_lastview, null);
		
		ListView tabList = (ListView) tabContent.findViewById(R.id.tab_main_list);
		resultListView = (SearchResultListView) LayoutInflater.from(mContext).inflate(R.layout.navigation_search_local_list, null);
		resultListView.setTitleColor(Color.parseColor("#303031"));
		
		localAdapter = new SearchAppAdapter(this, mContext);

		resultListView.setAdapter(localAdapter);
		resultListView.setItemClickListener(onAppItemClickListener);
		
		appAdapter = new SearchAppAdapter(this, mContext);
		
		tabList.addFooterView(footerView);
		tabList.setAdapter(appAdapter);
		tabList.setOnItemClickListener(onAppItemClickListener);
		
		addView(resultListView);
		addView(tabContent);
		// An empty or null keyword starts on the history panel.
		setHotwordsVisible(StringUtils.isEmpty((CharSequence) keyword));
		
		isUIInited = true;
	}

	/**
	 * initTab runs first so the views exist. TextUtils.isEmpty covers both the null and the empty
	 * string that onTextChanged can pass.
	 */
	public void performSearch(String keyword) {
		initTab(keyword);
		if (!TextUtils.isEmpty(keyword)) {
			setHotwordsVisible(false);
			SearchQueryTask task = new SearchQueryTask(this, keyword, SearchConfig.getConfig("com.nd.hilauncherdev.launcher.navigation.SearchAppTab"));
			task.execute(new String[0]);

		} else {
			setHotwordsVisible(true);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		registerDownloadReceiver();
		bindDownloadService();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		unregisterDownloadReceiver();
		unbindDownloadService();
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Input is trimmed, so "  " becomes "" and shows history, while " mail " searches for
		// "mail".
		performSearch(TextUtils.isEmpty(s) ? null : s.toString().trim());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK && detailPopup != null && detailPopup.isShowing()) {
			detailView.close();
			result = true;
		}

		return result;
	}
}
