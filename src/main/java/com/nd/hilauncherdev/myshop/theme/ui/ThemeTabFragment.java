/*
 * Hosts the theme shop as a two-page pager inside a tab container, with online themes at page 0
 * and local themes at page 1. The lifecycle order is fixed: onCreate makes the shop directories,
 * onCreateView builds the container, and onViewCreated builds the tabs and selects the starting
 * tab given to newInstance. Page changes reach selectTab through onScrolled, which toggles the
 * local tab, starts the chosen tab and reports an event. The menu opens a file selector for apt
 * files.
 */
package com.nd.hilauncherdev.myshop.theme.ui;

import com.nd.android.pandahome.hd.R;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.kitset.fileselector.FileSelectorDialog;
import com.nd.hilauncherdev.myshop.theme.helper.ThemeShopHelper;
import com.nd.hilauncherdev.myshop.theme.local.LocalThemeTab;
import com.nd.hilauncherdev.myshop.theme.online.OnlineThemeTab;
import com.nd.hilauncherdev.myshop.wallpaper.tab.MyShopTabContainer;
import com.nd.hilauncherdev.myshop.wallpaper.view.MyShopViewPager;
import com.nd.hilauncherdev.myshop.wallpaper.view.PageScrollListener;

import java.io.FileFilter;

public class ThemeTabFragment extends Fragment implements PageScrollListener {
	private MyShopTabContainer tabContainer;
	private MyShopViewPager viewPager;
	private OnlineThemeTab onlineTab;
	private LocalThemeTab localTab;
	private FileFilter aptFilter;
	/**
	 * Final fields with constant initializers are constant expressions, which lets the switch use
	 * them as labels. They must match the addView positions.
	 */
	public final int onlineTabIndex = 0;
	public final int localTabIndex = 1;
	/**
	 * Once the local tab has been shown this stays true, and every later switch to the online tab
	 * cancels the local tab's load.
	 */
	private boolean localRefreshPending = true;

	/**
	 * setupTabs reads the index back from "initTab", so create fragments here rather than with the
	 * bare constructor.
	 */
	public static ThemeTabFragment newInstance(int initalTapIndex) {
		ThemeTabFragment fragment = new ThemeTabFragment();

		Bundle args = new Bundle();
		args.putInt("initTab", initalTapIndex);
		fragment.setArguments(args);

		return fragment;
	}

	public ThemeTabFragment() {
		aptFilter = new AptFileFilter(this);
	}

	private void setupTabs() {
		// Needs the tabContainer made in onCreateView, which is why this runs from onViewCreated.
		viewPager = tabContainer.getViewPager();
		viewPager.setOnPageChangeListener(this);

		onlineTab = new OnlineThemeTab(getActivity());
		localTab = new LocalThemeTab(getActivity());

		viewPager.addView(onlineTab, 0);
		viewPager.addView(localTab, 1);

		int initalTapIndex = getArguments().getInt("initTab");
		// Starting on the online tab means no local load has begun, so the first selectTab skips
		// cancelLoad.
		localRefreshPending = (initalTapIndex == 1);
		final String[] tabTitles = new String[] { getString(R.string.myshop_theme_tab_online),
				getString(R.string.myshop_theme_tab_local) };
		tabContainer.setTabs(tabTitles, initalTapIndex);
		selectTab(initalTapIndex);
	}

	private void selectTab(int page) {
		switch (page) {
		case onlineTabIndex:
			if (localTab.isEnabled())
				localTab.setEnabled(false);

			if (localRefreshPending)
				localTab.cancelLoad();
			
			onlineTab.initialize();

            StatisticsReporter.reportEvent(getActivity(), 8008097);
			break;

		case localTabIndex:
			if (!localTab.isEnabled())
				localTab.setEnabled(true);

			if (!localRefreshPending) {
				localRefreshPending = true;
			}
			localTab.initialize();
            StatisticsReporter.reportEvent(getActivity(), 8008098);
			break;
		}
	}

	@Override
	public void onScrolled(int index) {
		selectTab(index);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		viewPager.scrollToCurrentPage();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ThemeShopHelper.createThemeDirs();
		setHasOptionsMenu(true);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// Removes any items already in the menu, so only the add-theme entry shows.
		menu.clear();

		menu.add(0, Menu.FIRST, 0, getResources().getString(R.string.theme_manage_menu_add_theme));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		tabContainer = new MyShopTabContainer(getActivity());
		tabContainer.updateTabWidth(getActivity());
		return tabContainer;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case Menu.FIRST:
			String title = getResources().getString(R.string.theme_manage_select_theme);
			// Opens the selector at the external storage root with the apt filter and hands
			// localTab to the dialog.
			new FileSelectorDialog(
					getActivity(),
					localTab,
					title,
					Environment.getExternalStorageDirectory().toString(),
					aptFilter).show();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setupTabs();
	}
}
