/*
 * Hosts the theme shop: five bottom tabs numbered 1 to 5 share one content frame. createTab builds
 * each tab's view on its first visit and tabViews caches it; a tab history lets back return to the
 * tab last left. onCreate wires the tab buttons, registers the three receivers that onDestroy must
 * unregister, starts the refresh timer and opens the tab named by the "tab" extra. onResume
 * restarts the refresh work only after timerExpired has been set.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.mytheme.customview.CommonAppView;
import com.nd.hilauncherdev.shop.ShopUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Timer;

/**
 * 主题商店主界面: 底部五个标签 (1 首页推荐, 2 排行, 3 分类, 4 搜索, 5 管理), 每页在第一次打开时建好.
 * 接收下载状态, 登录与退出广播; 每隔一段时间回到界面时重新预取封面等图片.
 */
public class ThemeShopV2MainActivity extends Activity {

	/** 猜你喜欢所用的标签号 */
	public static String guessThemeKey = "";

	/** 图片预取的间隔 */
	private static final long REFRESH_INTERVAL = 30 * 60 * 1000L;

	/**
	 * Parallel to TITLE_IDS: both are indexed by tab number minus one, so they must keep the same
	 * length and order.
	 */
	private static final int[] TAB_IDS = { R.id.theme_shop_v2_main_tab_recommend, R.id.theme_shop_v2_main_tab_ranking,
			R.id.theme_shop_v2_main_tab_category, R.id.theme_shop_v2_main_tab_search, R.id.theme_shop_v2_main_tab_manage };

	private static final int[] TITLE_IDS = { R.string.theme_shop_v2_title_content,
			R.string.theme_shop_v2_title_content_ranking, R.string.theme_shop_v2_title_content_category,
			R.string.theme_shop_v2_title_content_search, R.string.theme_shop_v2_title_content_manage };

	/**
	 * Maps an Integer tab number to its built view; views are kept for the activity's life, so
	 * returning to a tab keeps its state.
	 */
	final HashMap tabViews = new HashMap();

	/**
	 * Tabs the user has left, each at most once, with the most recent last.
	 */
	private final LinkedList tabHistory = new LinkedList();

	private int currentTab = 0;

	private FrameLayout contentFrame;

	private TextView titleText;

	/**
	 * Set true whenever startRefreshTimer schedules a task and false in onDestroy.
	 */
	boolean timerRunning = false;

	/**
	 * When true, the next onResume clears it, runs ThemeShopRefreshTask on a new thread and
	 * schedules a fresh timer.
	 */
	boolean timerExpired = false;

	private Timer timer;

	private final DownloadStateReceiver downloadReceiver = new DownloadStateReceiver(this);

	private final LoginStateReceiver loginReceiver = new LoginStateReceiver(this);

	private final ThemeMarketExitReceiver exitReceiver = new ThemeMarketExitReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.theme_shop_v2);
		ShopUtils.init(getApplicationContext(), this);
		// Static host reference; onDestroy clears it only if it still points at this instance.
		ShopApplyView.host = this;

		contentFrame = (FrameLayout) findViewById(R.id.theme_shop_v2_main_content);
		titleText = (TextView) findViewById(R.id.theme_shop_v2_main_title);
		findViewById(R.id.theme_shop_v2_main_local_theme).setOnClickListener(new LocalThemeManagerClickListener(this));
		findViewById(R.id.theme_shop_v2_main_my_theme).setOnClickListener(new MyThemeCenterClickListener(this));
		for (int i = 0; i < TAB_IDS.length; i++) {
			// Buttons map to 1-based tab numbers, so the button at index 2 opens tab 3.
			final int tab = i + 1;
			findViewById(TAB_IDS[i]).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					switchTab(tab);
				}
			});
		}

		IntentFilter downloadFilter = new IntentFilter("com.nd.android.pandahome.theme.download");
		downloadFilter.addAction("com.nd.android.pandahome.manage.shop2.managedowntask");
		downloadFilter.addAction("nd.pandahome.hd.request.theme.delete.downlog");
		downloadFilter.addAction("nd.pandahome.hd.response.theme.apt.install");
		registerReceiver(downloadReceiver, downloadFilter);
		registerReceiver(loginReceiver, new IntentFilter("nd.pandahome.shop.login.receiver"));
		registerReceiver(exitReceiver, new IntentFilter("nd.pandahome.hd.THEME_MARKET_EXIT_ACTION"));

		ThemeShopV2ForCategoryView.prefetchImages();
		// REFRESH_INTERVAL is 30 * 60 * 1000 = 1,800,000 ms, so the reset task runs once, thirty
		// minutes after scheduling.
		startRefreshTimer();
		// The "tab" extra defaults to 1, and switchTab replaces any out-of-range value with 1.
		switchTab(getIntent().getIntExtra("tab", 1));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag is cleared before restarting, so one expiry triggers only one refresh.
		if (timerExpired) {
			timerExpired = false;
			new Thread(new ThemeShopRefreshTask(this)).start();
			startRefreshTimer();
		}
	}

	private void startRefreshTimer() {
		// Any earlier timer is cancelled so that only one reset task is pending.
		if (timer != null)
			timer.cancel();
		timer = new Timer();
		timer.schedule(new ThemeShopResetTask(this), REFRESH_INTERVAL);
		timerRunning = true;
	}

	/** 切到第 tab 页 (1 到 5), 头一次打开时建好该页 */
	final void switchTab(int tab) {
		// Example: an extra of 0 or 9 opens tab 1.
		if (tab < 1 || tab > TAB_IDS.length)
			tab = 1;
		// Also keeps a repeated tap from re-adding the same view or touching the history.
		if (tab == currentTab)
			return;
		Integer key = Integer.valueOf(tab);
		View view = (View) tabViews.get(key);
		if (view == null) {
			view = createTab(tab);
			tabViews.put(key, view);
		}
		// Removing and then appending moves the tab being left to the end of the history.
		// currentTab is 0 only before the first switch or when goBack forces it, and in that case
		// nothing is recorded.
		if (currentTab != 0)
			tabHistory.remove(Integer.valueOf(currentTab));
		if (currentTab != 0)
			tabHistory.addLast(Integer.valueOf(currentTab));
		// Only one tab view is attached at a time.
		contentFrame.removeAllViews();
		contentFrame.addView(view);
		// Example: tab 3 marks only TAB_IDS[2] as selected.
		for (int i = 0; i < TAB_IDS.length; i++)
			findViewById(TAB_IDS[i]).setSelected(i == tab - 1);
		titleText.setText(TITLE_IDS[tab - 1]);
		// Updated last because the history steps above need the tab being left.
		currentTab = tab;
	}

	private View createTab(int tab) {
		// Case 1 and any other value fall to default; switchTab already limits tab to 1 through 5.
		switch (tab) {
		case 2:
			return new RankingTabLazyView(this);
		case 3:
			ThemeShopV2ForCategoryView categoryView = new ThemeShopV2ForCategoryView(this);
			// The category view reads and changes the shared title bar through this listener, so
			// moving inside categories changes the title text.
			categoryView.setBackListener(new BackListener() {
				public String getTitle() {
					return titleText.getText().toString();
				}

				public void setTitle(String title) {
					titleText.setText(title);
				}

				public void onKeyChanged(String key) {
					titleText.setText(key);
				}
			});
			return categoryView;
		case 4:
			return new ThemeShopV2ForSearchView(this);
		case 5:
			return new ManageTabLazyView(this);
		default:
			return new DailyRecommentTabLazyView(this);
		}
	}

	/** 当前页先处理返回 (收起详情, 搜索结果); 否则回到上一个标签; 没有上一个时退出 */
	final void goBack() {
		View view = (View) tabViews.get(Integer.valueOf(currentTab));
		// A tab view that is a CommonAppView gets the first chance to consume back.
		if (view instanceof CommonAppView && ((CommonAppView) view).handleBack())
			return;
		if (!tabHistory.isEmpty()) {
			int previous = ((Integer) tabHistory.removeLast()).intValue();
			// Zeroing currentTab keeps switchTab from returning early and from recording the tab
			// being left. Clearing the history afterwards means the next back, with no tab change
			// in between, finishes the activity.
			currentTab = 0;
			switchTab(previous);
			tabHistory.clear();
			return;
		}
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first event of a held back key is handled; repeats go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	final void exitMarket() {
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (timer != null)
			timer.cancel();
		timerRunning = false;
		unregisterReceiver(downloadReceiver);
		unregisterReceiver(loginReceiver);
		unregisterReceiver(exitReceiver);
		// Another instance may have replaced host since, so only this instance's own reference is
		// cleared.
		if (ShopApplyView.host == this)
			ShopApplyView.host = null;
	}
}
