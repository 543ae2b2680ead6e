/*
 * Search widget layout that, after inflation, wires its logo, scan, navigation and input views to
 * one click listener and sets up the hotword marquee. When hotwords are enabled, a MarqueeHelper
 * refreshes the marquee. While attached, the widget listens for search-engine broadcasts, theme
 * changes and key events, and it drops all three when detached. A full-screen popup shows hotword
 * details on demand and is closed with Back.
 */
package com.nd.hilauncherdev.widget.baidu;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.appmarket.AppMarketItem;
import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.drawer.view.searchbox.HotwordDetailInfoView;
import com.nd.hilauncherdev.framework.KeyDownListener;
import com.nd.hilauncherdev.kitset.config.ConfigPreferences;
import com.nd.hilauncherdev.kitset.util.ColorUtil;
import com.nd.hilauncherdev.kitset.util.ScreenUtil;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.observer.ThemeObserver;
import com.nd.hilauncherdev.theme.observer.ThemeObserverRegistry;
import com.nd.hilauncherdev.theme.util.ThemeHelper;

public class WidgetView extends LinearLayout implements View.OnLongClickListener,
		KeyDownListener, ThemeObserver {
	Launcher launcher;
	private View container;
	private ImageView logoView;
	private ImageView scanView;
	private ImageView navigationView;
	private TextView inputView;
	private MarqueeView marqueeView;
	/**
	 * Null when hotwords were disabled at inflation; SearchEngineReceiver and onDetachedFromWindow
	 * check for this.
	 */
	MarqueeHelper refresher;
	private SearchEngineReceiver engineReceiver;
	/**
	 * Themed navigation icon from applyTheme; while it is null, updateIcons falls back to the
	 * default resource.
	 */
	private Drawable navigationDrawable = null;
	private HotwordDetailInfoView detailView;
	/**
	 * Created on first use by showDetail; handleKeyEvent treats null as not showing.
	 */
	PopupWindow detailPopup;
	private View.OnClickListener clickListener = new SearchClickListener(this);
	Context context;
	
	public WidgetView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	/**
	 * Builds the popup once, with a width and height of -1 (MATCH_PARENT), not focusable, and with
	 * padding from the screen-margin dimensions.
	 */
	private void initDetailPopup() {
		detailView = (HotwordDetailInfoView) LayoutInflater.from(context).inflate(
				R.layout.hotword_detail_page_view, null);
		int horizontalPadding = context.getResources().getDimensionPixelSize(R.dimen.screen_margin_landscape_tl);
		detailView.setPadding(horizontalPadding, context.getResources().getDimensionPixelSize(
				R.dimen.screen_margin_top_portrait), horizontalPadding, context.getResources()
				.getDimensionPixelSize(R.dimen.screen_margin_portrait_tl));
		detailPopup = new PopupWindow(detailView, -1, -1, false);
		detailPopup.setBackgroundDrawable(new BitmapDrawable(context.getResources()));
		detailPopup.setTouchable(true);
		detailPopup.setOutsideTouchable(true);
		detailView.setDismissCallback(new DismissListener(this));
	}
	
	/**
	 * Binds the item and shows the popup centered in this view's window.
	 */
	void showDetail(AppMarketItem hotwordinfo) {
		if (detailView == null) {
			initDetailPopup();
		}
		detailView.bind(hotwordinfo);
        detailPopup.showAtLocation(this, Gravity.CENTER, 0, 0);
	}
	
	/**
	 * Sets the hint and logo for the configured engine, then picks the navigation image: the
	 * themed or default image when hotwords are enabled, the no-navigation image otherwise.
	 */
	final void updateIcons() {
		BaiduSearchUtils.setSearchHint(ConfigPreferences.getInstance().getWidgetSearchEngine(),
				logoView, inputView);
		if (ThemeStorage.isHotwordEnabled()) {
			if (navigationDrawable != null) {
				navigationView.setImageDrawable(navigationDrawable);
			} else {
				navigationView.setImageResource(R.drawable.widget_voice_bg_default);
			}
			return;
		} else {
			navigationView.setImageResource(R.drawable.widget_nonavigation_bg);
			return;
		}
	}
	
	public void setLauncher(Launcher launcher) {
		this.launcher = launcher;
	}
	
	@Override
	public boolean handleKeyEvent(int keyCode, KeyEvent event) {
		boolean handled;
		// Back is consumed only while the popup is showing.
		if (keyCode == KeyEvent.KEYCODE_BACK && detailPopup != null && detailPopup.isShowing()) {
			detailView.close();
			handled = true;
		} else {
			handled = false;
		}
		return handled;
	}
	
	@Override
	public void applyTheme() {
		if (ThemeHelper.hasWidgetBackground(context)
                || ThemeStorage.isWidgetBackgroundEnabled()) {
			((RelativeLayout) findViewById(R.id.widget_container))
					.getBackground().setAlpha(255);
		} else {
			((RelativeLayout) findViewById(R.id.widget_container))
					.getBackground().setAlpha(0);
		}
		navigationDrawable = ThemeManager.getThemeDrawable("widget_search_navigation");
		scanView.setImageDrawable(ThemeManager
				.getThemeDrawable("qrcode_scan_btn_blue"));
		navigationView.setImageDrawable(navigationDrawable);
		inputView.setBackgroundDrawable(ThemeManager
				.getThemeDrawable("widget_search_input_bg"));
		// setBackgroundDrawable can replace padding with the drawable's own, so the 45 dp left
		// padding is set after it.
		inputView.setPadding(ScreenUtil.dipToPx(context, 45F), 0, 0, 0);
		marqueeView.setTextColor(ColorUtil.parseColor(ThemeManager.getThemeText("panda_widget_text_color")));
		invalidate();
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		engineReceiver = new SearchEngineReceiver(this);
		IntentFilter filter = new IntentFilter(
				"com.nd.pandahome.internal.refresh.search.widget");
		context.registerReceiver(engineReceiver, filter);
		ThemeObserverRegistry.getInstance().register(this);
		launcher.addKeyEventHandler(this);
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (engineReceiver != null) {
			context.unregisterReceiver(engineReceiver);
		}
		if (refresher != null) {
			refresher.stop();
		}
		ThemeObserverRegistry.getInstance().unregister(this);
		launcher.removeKeyEventHandler(this);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		HotWordProvider.getInstance(context);
		logoView = (ImageView) findViewById(R.id.iv_baidu_widget_logo);
		scanView = (ImageView) findViewById(R.id.iv_baidu_widget_scacn);
		navigationView = (ImageView) findViewById(R.id.iv_baidu_widget_nav);
		navigationView.setOnClickListener(clickListener);
		inputView = (TextView) findViewById(R.id.et_baidu_widget_input);
		inputView.setOnLongClickListener(this);
		container = findViewById(R.id.fakeInput);
		container.setOnLongClickListener(this);
		logoView.setOnClickListener(clickListener);
		inputView.setOnClickListener(clickListener);
		scanView.setOnClickListener(clickListener);
		updateIcons();
		marqueeView = (MarqueeView) findViewById(R.id.mv_baidu_widget_center);
		// The marquee starts paused and only measures until resume() clears the flag.
		marqueeView.pause();
		marqueeView.setOnLongClickListener(this);
		// Source id 1 is sent with the statistics event whenever a span opens its link directly.
		marqueeView.setSourceId(1);
		marqueeView.setCallback(new SearchItemClickListener(this));
		if (ThemeStorage.isHotwordEnabled()) {
			// The page size and refresh interval are set before the first refresh is scheduled,
			// and the helper is then given to the marquee as its adapter.
			refresher = new MarqueeHelper(context, marqueeView, this);
			refresher.setPageSize(4);
			refresher.setRefreshInterval(0x927c0);
			refresher.scheduleRefresh(1500L);
			marqueeView.setAdapter(refresher);
		} else {
			// INVISIBLE, not GONE, so the space stays taken in the layout.
			marqueeView.setVisibility(View.INVISIBLE);
		}
		applyTheme();
	}
	
	@Override
	public boolean onLongClick(View view) {
		return performLongClick();
	}
	
}
