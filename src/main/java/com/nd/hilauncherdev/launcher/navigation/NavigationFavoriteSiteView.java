/*
 * Shows navigation favorites in a grid whose content list, displayList, is rebuilt from up to
 * three sources. These are the site list loaded by reload, the saved favorites from WebSiteHelper
 * and, when needed, filler web sites or a final "add" entry. Flags set by setEditing and
 * setHideFavorites decide which sources are used. refreshList rebuilds the lists under a lock and
 * then posts a FavoriteAdapterRefresher to the view's handler. onMeasure lets the grid take the
 * full height of all its rows.
 */
package com.nd.hilauncherdev.launcher.navigation;

import com.nd.android.pandahome.hd.R;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

public class NavigationFavoriteSiteView extends GridView implements
		View.OnTouchListener {

	Context context;
	FavoriteSiteAdapter adapter;

	/**
	 * 需要根据 当前的设置状态 以判断以哪种形式显示信息的属性
	 */
	private List siteList;

	/**
	 * adapter的数据源 显示的内容
	 */
	private List displayList = new ArrayList();

	/**
	 * Names from siteList, filled by reload and copied into displayNames when favorites are shown.
	 */
	private List siteNames = new ArrayList();

	/**
	 * Names of the entries taken from siteList and the saved favorites; passed to loadWebSites
	 * when filler sites are requested.
	 */
	private List displayNames = new ArrayList();

	boolean showAddButton = false;

	private boolean isEditing = false;

	boolean hideFavorites = false;

	private Handler uiHandler;

	/**
	 * Guards the rebuilding of displayList and displayNames in refreshList.
	 */
	private final Object lock = new Object();

	public NavigationFavoriteSiteView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public void setupAdapter() {
		adapter = new FavoriteSiteAdapter(this, displayList);
		this.setAdapter(adapter);
		setSelector(R.drawable.divider_line2);
	}

	public void setItemClickListener(Activity activity, NavigationView view) {
		this.setOnItemClickListener(new FavoriteSiteItemClickListener(this,
				activity, view));
	}

	/**
	 * Creates a Handler lazily on the thread of the first call unless setHandler supplied one
	 * first; refreshList posts the adapter refresh to it.
	 */
	@Override
	public Handler getHandler() {
		if (uiHandler == null) {
			uiHandler = new Handler();
		}
		return uiHandler;
	}

	public void setHandler(Handler handler) {
		this.uiHandler = handler;
	}

	/**
	 * Turns on the add-entry mode no matter what editing is set to, and clears the selector to a
	 * transparent color.
	 */
	public void setEditing(boolean editing) {
		this.isEditing = editing;

		showAddButton = true;

		// 编辑界面 不需要条目点击的按压效果
		setSelector(new ColorDrawable(0));
	}

	public void setDefaultClickListener() {
		this.setOnItemClickListener(new SiteItemClickListener(this));
	}

	public void setHideFavorites(boolean hideFavorites) {
		this.hideFavorites = hideFavorites;

		showAddButton = true;
	}

	/**
	 * 重新加载最新数据
	 */
	public void reload() {
		siteList = NavigationUtils.loadSiteList(context);
		siteNames.clear();
		// siteNames is rebuilt on each reload so it stays in step with siteList.
		for (FavoriteSite site : (List<FavoriteSite>) siteList) {
			siteNames.add(site.name);
		}
		NavigationUtils.loadFavoriteIcons(context, siteList, this);
		NavigationUtils.bindFavoriteView(context, this, null);
		NavigationUtils.bindFavoriteSites(context, this);
		refreshList();
	}

	/**
	 * 刷新交给 adapter
	 */
	public void refreshList() {
		synchronized (lock) {
			displayList.clear();
			displayNames.clear();

			// Entries from siteList come first, unless they are hidden or not yet loaded.
			if (!hideFavorites && siteList != null) {
				displayList.addAll(siteList);
				displayNames.addAll(siteNames);
			}

			// In editing mode only the siteList entries are kept; saved favorites, filler sites
			// and the add entry are all skipped.
			if (!isEditing) {
				List apps = WebSiteHelper.loadFavoriteSites(context);
				int appCount = apps.size();
				if (appCount > 0) {
					displayList.addAll(apps);
					for (FavoriteSite site : (List<FavoriteSite>) apps) {
						displayNames.add(site.name);
					}
				}
				// 主页面根据是否显示网址导航 来做相应的填充操作
				if (!showAddButton) {
					// 判断以哪种方式 填充 网址导航的默认数据
					int expectCount = 0;
					// Filler count from the number of saved favorites: 0 gives 4, 3 gives 1, 6
					// gives 2, 8 gives 4 (a multiple of 4), and 9 gives 0.
					if (appCount % 4 == 0) {
						expectCount = 4;
					} else if (appCount < 4) {
						expectCount = 4 - appCount;
					} else if (appCount < 8) {
						expectCount = 8 - appCount;
					} else {
						expectCount = 0;
					}
					displayList.addAll(WebSiteHelper.loadWebSites(context,
							displayNames, expectCount));
				}

				// The add entry (kind 3) is appended only while fewer than 8 favorites are saved.
				if (showAddButton && apps.size() < 8) {
					FavoriteSite addSite = new FavoriteSite(context
							.getResources().getString(R.string.apps_add), null);
					addSite.kind = 3;
					displayList.add(addSite);
				}
			}

			// The adapter is told to refresh through the handler instead of directly.
			getHandler().post(new FavoriteAdapterRefresher(this));
		}
	}

	/**
	 * Row height times the number of four-column rows, computed as (size - 1) / 4 + 1. For
	 * example, 9 entries give 3 rows. Returns 0 while there are no children or entries.
	 */
	public int getContentHeight() {
		return (getChildAt(0) != null && displayList != null && displayList
				.size() >= 1) ? getChildAt(0).getHeight()
				* ((displayList.size() - 1) / 4 + 1) : 0;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// An AT_MOST spec with a very large size makes the grid measure every row, so it reports
		// its full content height instead of a scrolling viewport.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
}
