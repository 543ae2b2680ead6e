/*
 * Fragment whose view pager holds three WallpaperTab pages, online, local and one-key, followed by
 * a search page. Setup runs in onViewCreated, after onCreateView has made the container, and reads
 * the starting tab from the arguments that newInstance sets. Page changes reach onScrolled, which
 * initialises each page when it is shown.
 */
package com.nd.hilauncherdev.myshop.wallpaper.tab;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myshop.wallpaper.view.MyShopViewPager;
import com.nd.hilauncherdev.myshop.wallpaper.view.PageScrollListener;

/**
 * 我的商店中的壁纸: 在线, 本地, 一键换, 搜索四个标签页, 每页在第一次显示时载入
 */
public class WallpaperTabFragment extends Fragment implements PageScrollListener {

	private MyShopTabContainer tabContainer;

	private MyShopViewPager viewPager;

	private WallpaperTab[] tabs;

	private WallpaperSearchTab searchTab;

	public static WallpaperTabFragment newInstance(int initialTabIndex) {
		WallpaperTabFragment fragment = new WallpaperTabFragment();
		Bundle args = new Bundle();
		args.putInt("initTab", initialTabIndex);
		fragment.setArguments(args);
		return fragment;
	}

	private void setupTabs() {
		viewPager = tabContainer.getViewPager();
		viewPager.setOnPageChangeListener(this);
		tabs = new WallpaperTab[] { new OnlineWallpaperTab(getActivity()), new LocalWallpaperTab(getActivity()),
				new OneKeyWallpaperTab(getActivity()) };
		for (int i = 0; i < tabs.length; i++)
			viewPager.addView(tabs[i], i);
		searchTab = new WallpaperSearchTab(getActivity());
		// The search page sits at index tabs.length; onScrolled relies on that index to tell it
		// apart.
		viewPager.addView(searchTab, tabs.length);
		int initialTab = getArguments() == null ? 0 : getArguments().getInt("initTab");
		// Out-of-range values fall back to the first tab, so the search page at index 3 can never
		// be the starting page.
		if (initialTab < 0 || initialTab >= tabs.length)
			initialTab = 0;
		tabContainer.setTabs(new String[] { getString(R.string.myshop_wallpaper_tab_online),
				getString(R.string.myshop_wallpaper_tab_local), getString(R.string.myshop_wallpaper_tab_one_key),
				getString(R.string.theme_shop_v2_search) },
				initialTab);
		// Called directly so the starting page loads without waiting for a page change.
		onScrolled(initialTab);
	}

	@Override
	public void onScrolled(int index) {
		// Indexes past the search page are ignored.
		if (index >= 0 && index < tabs.length)
			tabs[index].ensureInit();
		else if (index == tabs.length)
			searchTab.loadIfNeeded();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// After a configuration change, the pager is realigned to its current page and the search
		// grid gets the new configuration.
		viewPager.scrollToCurrentPage();
		searchTab.updateColumns(newConfig);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		tabContainer = new MyShopTabContainer(getActivity());
		tabContainer.updateTabWidth(getActivity());
		return tabContainer;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setupTabs();
	}
}
