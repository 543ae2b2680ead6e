/*
 * Hosts the four ring tabs (new, hot, category and local) in a view pager with a title strip. It
 * owns the static state the tabs share: ringAdapters, playController and currentTabIndex. init
 * must create the adapter array and the controller before building the pages, because each page
 * reads them in its constructor. Lifecycle calls are forwarded to every page, and on destroy the
 * controller is released and the active tab index is cleared.
 */
package com.nd.hilauncherdev.myphone.myring.online;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.framework.view.MyPhoneViewPagerTab;
import com.nd.hilauncherdev.myphone.mytheme.customview.CommonAppView;
import com.nd.hilauncherdev.myphone.myring.ringtone.RingUtils;

import java.util.ArrayList;

/**
 * 
 * 精彩铃音tab切换
 */
public class RingTabView extends CommonAppView {

	/**
	 * Two slots for the online ring tabs 0 and 1, filled by each RingListView when it is built.
	 */
	public static RingListAdapter[] ringAdapters = null;
	public static RingPlayController playController = null;
	/**
	 * Index of the online tab whose rows are playing. The value -1 means none, which RingListView
	 * treats as the local tab.
	 */
	public static int currentTabIndex = -1;

	private MyPhoneViewPagerTab pagerTab;
	private RingLazyViewPaper pager;
    private ArrayList pages = new ArrayList();
	private String[] urls = null;
	private final int[] tabTitleIds = { R.string.theme_wallpaper_tab_new,
			R.string.theme_wallpaper_tab_hot,
			R.string.theme_wallpaper_tab_category,
			R.string.theme_wallpaper_tab_local };

	public RingTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public RingTabView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {

		// Index 0 is the new list, 1 the hot list and 2 the categories, matching the ringType
		// passed to each RingListView.
		urls = new String[] {
				"http://ring.example/ring/pandahome/list.aspx?mt=4&act=510&iv=5&pid=6"
						+ RingUtils.buildDeviceParams(),
				"http://ring.example/ring/pandahome/list.aspx?mt=4&act=512&iv=5&pid=6"
						+ RingUtils.buildDeviceParams(),
				"http://ring.example/ring/pandahome/cat.aspx?mt=4&act=513&iv=5&pid=6"
						+ RingUtils.buildDeviceParams(), };

		ringAdapters = new RingListAdapter[2];
		// Both must exist before addPages, since each RingListView stores its adapter in
		// ringAdapters and reads playController.
		playController = new RingPlayController((Activity)context, new RingListAdapter(context));
		// 加载本地铃音
		LocalRingView.loadLocalRings(context);

		addPages(context);

		inflateLayout(R.layout.myring_viewpager);

		pager = (RingLazyViewPaper) findViewById(R.id.pager);
		// With preloading off, a page's content is loaded only through loadItem, as selectTab
		// does.
		pager.setPreloadEnabled(false);

		for (int i = 0; i < pages.size(); i++)
			pager.addView((View)pages.get(i));

		pagerTab = (MyPhoneViewPagerTab) findViewById(R.id.pagertab);
		pagerTab.setTitles(new String[] {
				context.getResources().getString(this.tabTitleIds[0]),
				context.getResources().getString(this.tabTitleIds[1]),
				context.getResources().getString(this.tabTitleIds[2]),
				context.getResources().getString(this.tabTitleIds[3]) });

		pagerTab.setPager(pager);
		pager.setTab(pagerTab);

	}

	private void addPages(Context context)
	{
		// Page order must match tabTitleIds, because the title strip shows titles by position.
		pages.add(new RingListView(context, this.urls[0], 0));
		pages.add(new RingListView(context, this.urls[1], 1));
		pages.add(new RingListView(context, this.urls[2], 2));
		pages.add(new LocalRingView(context, playController));
	}
	public void selectTab(int index) {
		pagerTab.setSelectedTab(index);
		pager.setInitialPage(index);
		pager.loadItem(index);
	}

	@Override
	public void handleIntent(Intent intent) {
		super.handleIntent(intent);

		for (int i = 0; i < this.pages.size(); i++) {
			CommonAppView view = (CommonAppView) this.pages.get(i);
			view.handleIntent(intent);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		for (int i = 0; i < this.pages.size(); i++) {
			CommonAppView view = (CommonAppView) this.pages.get(i);
			view.onPause();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		for (int i = 0; i < this.pages.size(); i++) {
			CommonAppView view = (CommonAppView)this.pages.get(i);
			view.onResume();
		}

		// Any playback is stopped when the screen resumes, so no sound carries over from before
		// the pause.
		if (playController != null)
			playController.reset();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		for (int i = 0; i < this.pages.size(); i++) {
			CommonAppView view = (CommonAppView)this.pages.get(i);
			view.onDestroy();
		}

		if (playController != null) {
			playController.release();
		}

		// Cleared so the next RingTabView starts with no online tab marked as playing.
		currentTabIndex = -1;
	}
}
