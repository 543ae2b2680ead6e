/*
 * Launcher widget that shows a set of system toggle buttons and keeps their icons in step with
 * system state. Inflation finds the container and schedules a first refreshItems one second later,
 * which builds one view per queried toggle id; later calls only update those views. While
 * attached, the widget registers a broadcast receiver, a preference listener and three settings
 * observers holding refreshHandler, and it removes them all on detach. Clicks dispatch the tapped
 * toggle's action and report a statistic for some toggles.
 */
package com.nd.hilauncherdev.widget.systemtoggler.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nd.hilauncherdev.app.IntentSwitcherController;
import com.nd.hilauncherdev.observer.BrightnessModeObserver;
import com.nd.hilauncherdev.observer.FavoriteObserver;
import com.nd.hilauncherdev.observer.ShortcutObserver;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;
import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.helper.ThemeChangeListener;
import com.nd.hilauncherdev.theme.helper.ThemeChangeRegistry;
import com.nd.hilauncherdev.widget.common.LauncherEventListener;
import com.nd.hilauncherdev.widget.systemtoggler.SystemSwitchToggleReceiver;
import com.nd.hilauncherdev.widget.systemtoggler.item.ToggleConfig;
import com.nd.hilauncherdev.widget.systemtoggler.item.ToggleItem;
import com.nd.hilauncherdev.widget.systemtoggler.item.ToggleQuery;
import com.nd.hilauncherdev.widget.systemtoggler.item.ToggleViewFactory;
import com.nd.android.pandahome.hd.R;

/**
 * 开关控件的布局
 */
public class SwitchWidget extends LinearLayout implements
		SharedPreferences.OnSharedPreferenceChangeListener, View.OnClickListener,
		View.OnLongClickListener, ThemeChangeListener, LauncherEventListener {

	/**
	 * 广播接收器，用来接受屏幕关闭等广播
	 */
	private SystemSwitchToggleReceiver toggleReceiver = new WidgetToggleReceiver(this);

	/**
	 * The widget's own context, also read by the receiver to report the flashlight state.
	 */
	Context context;
	
	/**
	 * 点击开关时分发操作的控制类
	 */                                                                     
	private IntentSwitcherController appConfig;
	private BrightnessModeObserver brightnessModeObserver;
	
	/**
	 * 亮度切换监听
	 */
	private ShortcutObserver brightnessObserver;
	/**
	 * 屏幕方向切换的监听
	 */
	private FavoriteObserver rotationObserver;
    /**
     * 开关ID集合，第一行的ID存放在itemIds[0]
     */
	private int[][] itemIds = new int[2][];

	/**
	 * Holds the toggle views; null until onFinishInflate finds it, and refreshItems does nothing
	 * while it is null.
	 */
	LinearLayout container;
    /**
     * Each toggle view gets MATCH_PARENT size and weight 1, so n toggles share the container
     * equally; four toggles each take a quarter.
     */
    private LayoutParams itemParams = new LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT, 1f);

	
	/**
	 * Pairs adding the theme listener on attach with removing it on detach.
	 */
	private boolean attached = false;
	
	/**
	 * Handler on the constructing thread's looper, used only to post the delayed first refresh.
	 */
	private Handler handler = new Handler();
	/**
	 * Given to the three settings observers; its messages 1 and 2 call refreshItems.
	 */
	private Handler refreshHandler = new RefreshHandler(this);
	
	private ToggleConfig toggleManager;
	
	public SwitchWidget(Context context) {
		super(context);
		init();
	}

	public SwitchWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	/**
	 * 初始化控制类、开关配置和各个监听器
	 */
	private void init() {
		context = getContext();
		appConfig = IntentSwitcherController.getInstance();
		toggleManager = new ToggleConfig(1);
		brightnessObserver = new ShortcutObserver(refreshHandler);
		brightnessModeObserver = new BrightnessModeObserver(refreshHandler);
		rotationObserver = new FavoriteObserver(refreshHandler);
	}
    /**
     * 刷新已有开关按钮的显示状态
     */
	private void refreshChildren() {
		// Reuses the views built by refreshItems and only redraws each one's state.
		final int childCount = container.getChildCount();
		for (int i = 0; i < childCount; i++) {
			ToggleViewFactory.updateToggleView(context,
					container.getChildAt(i), true, false);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registration happens on every attach and removal on every detach, so the two must stay
		// balanced.
		registerReceivers();
		if (!attached) {
			ThemeChangeRegistry.getInstance().addListener(this);
			attached = true;
		}
		registerObservers(context);
	}

	private void registerObservers(Context context) {
		final Uri brightnessModeUri = Settings.System
				.getUriFor(Settings.System.SCREEN_BRIGHTNESS_MODE);
		context.getContentResolver().registerContentObserver(brightnessModeUri,
				false, brightnessModeObserver);

		final Uri brightnessUri = Settings.System
				.getUriFor(Settings.System.SCREEN_BRIGHTNESS);
		context.getContentResolver().registerContentObserver(brightnessUri,
				false, brightnessObserver);

		final Uri rotationUri = Settings.System
				.getUriFor(Settings.System.ACCELEROMETER_ROTATION);
		context.getContentResolver().registerContentObserver(rotationUri,
				false, rotationObserver);
	}

	private void unregisterObservers(Context context) {
		context.getContentResolver().unregisterContentObserver(
				brightnessModeObserver);
		context.getContentResolver().unregisterContentObserver(
				brightnessObserver);
		context.getContentResolver()
				.unregisterContentObserver(rotationObserver);
	}

	final void refreshItems() {
		if (container == null) {
			return;
		}
		// 设定view的图标显示状态，第一次图标会全部被显示出来，第二次图标会根据开关的情况来显示相应的图片
		if (container.getChildCount() <= 0) {
			// First build: itemIds[0] holds the queried ids, and each id becomes one clickable,
			// long-clickable view in that order.
			itemIds[0] = ToggleQuery.queryToggleIds(context);
			int[] itemId = itemIds[0];
			for(int i = 0;i<itemId.length;i++){
				View view = ToggleViewFactory.createToggleView(
						toggleManager, context, appConfig,
						new ToggleItem(itemIds[0][i]), true,
						false);
				view.setOnClickListener(this);
				view.setOnLongClickListener(this);
				container.addView(view, itemParams);
			}
			// Applies the theme background after the first build; later theme changes reapply it
			// through the listener.
			onThemeChanged();
		} else {
			// Views already exist, so only their displayed state is updated.
			refreshChildren();
		}
	}

	private void registerReceivers() {
		context.registerReceiver(toggleReceiver,
				toggleReceiver.getFilter());
		// Watches the toggler's preference file, where only the listed keys trigger a refresh.
		SharedPreferences prefs = SystemToggler.getFuelPrefs(context);
		prefs.registerOnSharedPreferenceChangeListener(this);
	}

	private void unregisterReceivers() {
		context.unregisterReceiver(toggleReceiver);
		SharedPreferences prefs = SystemToggler.getFuelPrefs(context);
		prefs.unregisterOnSharedPreferenceChangeListener(this);
	}

	@Override
	public void onLauncherEvent(Launcher launcher, int event) {
		// Every launcher event reports the same statistic; the event code is not checked.
		StatisticsReporter.report(context, 8008001);
	}

	@Override
	public void onThemeChanged() {
		Drawable container_bkg = ThemeManager.getThemeDrawable("widget_switch_shadow_bg");
		// Falls back to the bundled drawable when the current theme supplies none.
		if(container_bkg==null){
			container_bkg = getResources().getDrawable(R.drawable.widget_switch_shadow_bg);
		}
		container.setBackgroundDrawable(container_bkg);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		unregisterReceivers();

		if (attached) {
			ThemeChangeRegistry.getInstance().removeListener(this);
			attached = false;
		}
		unregisterObservers(context);
	}

	@Override
	protected void onFinishInflate() {
		// The container must be found before the delayed refresh runs, since refreshItems returns
		// early while it is null.
		container = (LinearLayout) findViewById(R.id.switch_main_widget);
		// Defers the first build by one second after inflation.
		handler.postDelayed(new RefreshRunnable(this), 1000);
	}

	@Override
	public boolean onLongClick(View v) {
		// Forwards a long press on a toggle to the widget itself, so the widget's own long-click
		// handling applies.
		return performLongClick();
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		// Only these preference keys cause a refresh; changes to any other key are ignored.
		if (key.equals("brightness")
				|| key.equals("isGPSOn")
				|| key.equals("autoLockScreen")
				|| key.equals("autoRotate")
				|| key.equals("mountSdcard")
				|| key.equals("screenOvertime")
				|| key.equals("tactilityReaction")
				|| key.equals("widgetFlashLight")
				|| key.equals("largeCapacity"))
			refreshItems();
	
	}

	@Override
	public void onClick(View v) {
		// The tag must be a ShortcutInfo2 or null; any other type throws ClassCastException.
		ShortcutInfo2 item = (ShortcutInfo2) v.getTag();
		appConfig.dispatch(context, item);
		// View ids are matched against string resource ids; toggles with other ids dispatch but
		// report no statistic.
		switch (v.getId()) {
		case R.string.panda_widget_offscreen:
			StatisticsReporter.report(context, 8008036);
			break;
		case R.string.sys_wifi:
			StatisticsReporter.report(context, 8008032);
			break;
		case R.string.sys_ring_mode:
			StatisticsReporter.report(context, 8008033);
			break;
		case R.string.sys_autorotate:
			StatisticsReporter.report(context, 8008034);
			break;
		case R.string.sys_brightness:
			StatisticsReporter.report(context, 8008035);
			break;
		}
	}

}
