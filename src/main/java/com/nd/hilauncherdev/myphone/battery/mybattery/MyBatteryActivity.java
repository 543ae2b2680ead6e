/*
 * onCreate builds both panels, wraps them in the container, registers the receiver for five
 * actions and starts BatteryService. It then posts InitViewsRunnable with the loading view and
 * starts three background loads. loadInfoData and loadManageData are final, can be called again to
 * reload, and disable their footer's add button before each load. The two charge protection
 * buttons start disabled while LoadBatteryInfoRunnable runs. onDestroy undoes the registration and
 * clears uiHandler's queue.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import com.nd.android.pandahome.hd.R;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;

import com.nd.hilauncherdev.basecontent.HiActivity;
import com.nd.hilauncherdev.framework.view.commonview.FooterView;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.myphone.battery.mybattery.db.SettingsPrefs;
import com.nd.hilauncherdev.myphone.battery.mybattery.service.BatteryService;
import com.nd.hilauncherdev.myphone.battery.mybattery.view.MyBatteryFrameView;
import com.nd.hilauncherdev.myphone.battery.mybattery.view.MyBatteryManageLayout;
import com.nd.hilauncherdev.myphone.battery.mybattery.view.MyBatteryPortectLayout;
import com.nd.hilauncherdev.myphone.framework.MyphoneContainer;

import java.util.List;

/**
 * 我的电池: two tabs, the battery manager (time left, switches, patterns and timed switches) and
 * the charge protection (charge stages, what uses the battery). Lists load off the UI thread and
 * MyBatteryHandler shows them; MyBatteryBroadcastReceiver keeps the tabs up to date.
 */
public class MyBatteryActivity extends HiActivity {

	Context context;

	/**
	 * Created with the activity on the main thread. onDestroy clears its queue, which includes the
	 * posted InitViewsRunnable if it has not run yet.
	 */
	Handler uiHandler = new MyBatteryHandler(this);

	private MyphoneContainer container;

	private MyBatteryBroadcastReceiver receiver;

	MyBatteryFrameView frameView;

	View managePanel;

	View portectPanel;

	MyBatteryManageLayout manageLayout;

	MyBatteryPortectLayout portectLayout;

	/**
	 * Whether the battery is trickle charging now, and whether it was at the last tab switch.
	 */
	boolean isFirstLoad;

	boolean isRegistered;

	/** 各应用耗电 */
	List batteryHistoryList;

	/** 各部件耗电 */
	List chargeHistoryList;

	/** 所有节电模式 */
	List cachedItems;

	/** 所有定时开关 */
	List pendingItems;

	BatteryDetailAdapter dataLoader;

	BatteryListAdapter batteryInfoModel;

	ListView timeListView;

	View timeView;

	ListView detailListView;

	FooterView portectFooterView;

	View infoPage;

	PatternListAdapter infoAdapter;

	FooterView infoFooter;

	View managePage;

	TimeSwitchListAdapter manageAdapter;

	FooterView manageFooter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;
		LayoutInflater inflater = LayoutInflater.from(this);

		View content = inflater.inflate(R.layout.mybattery_main, null);
		View loadingView = content.findViewById(R.id.my_battery_loading);
		// The cast requires the root of mybattery_main to be a ViewGroup. Adding frameView at
		// index 0 puts it before the layout's own children, so it is drawn beneath them.
		frameView = MyBatteryFrameView.inflate(this, inflater);
		((ViewGroup) content).addView(frameView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// Both panels must exist before the loads and the setItemEnabled calls below, because
		// those use infoFooter, manageFooter and portectFooterView.
		initManagePanel(inflater);
		initPortectPanel(inflater);

		container = new MyphoneContainer(this);
		container.setContent(getString(R.string.my_battery_title), content, 0);
		container.setBackClickListener(new FinishClickListener(this));
		container.setMenuVisibility(View.VISIBLE);
		container.setMenuIcon(R.drawable.common_setting);
		container.setMenuClickListener(new OpenSettingsClickListener(this));
		setContentView(container);

		// Registered once here and unregistered once in onDestroy. Intent.ACTION_BATTERY_CHANGED
		// is one of the five actions.
		receiver = new MyBatteryBroadcastReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.mybattery.SD_DATA_CHANGE");
		filter.addAction("com.mybattery.TIME_SWITCH_DATA_CHANGE");
		filter.addAction("Filter_Battery_Change");
		filter.addAction("com.nd.hilauncherdev.myphone.battery.patternChangeBroadcast");
		filter.addAction(Intent.ACTION_BATTERY_CHANGED);
		registerReceiver(receiver, filter);

		startService(new Intent(this, BatteryService.class));
		// Posting runs InitViewsRunnable after onCreate has returned and the content view is set.
		uiHandler.post(new InitViewsRunnable(this, loadingView));
		loadInfoData();
		loadManageData();
		// Indexes 0 and 1 are the refresh and one-key clean buttons, in the order setButtons gives
		// them in initPortectPanel.
		portectFooterView.setItemEnabled(0, false);
		portectFooterView.setItemEnabled(1, false);
		ThreadUtils.executeInBackground(new LoadBatteryInfoRunnable(this));
		showFirstTip();
	}

	private void initManagePanel(LayoutInflater inflater) {
		managePanel = inflater.inflate(R.layout.mybattery_manage_panel, null);
		manageLayout = (MyBatteryManageLayout) managePanel.findViewById(R.id.my_battery_manage_layout);

		// Both lists follow one pattern: an adapter, the view found by its empty id, and a footer
		// with a single add button at index 0.
		infoPage = managePanel.findViewById(R.id.my_battery_pattern_empty);
		infoAdapter = new PatternListAdapter(this);
		((ListView) managePanel.findViewById(R.id.my_battery_pattern_list)).setAdapter(infoAdapter);
		infoFooter = (FooterView) managePanel.findViewById(R.id.my_battery_pattern_footer);
		infoFooter.setButtons(new String[] { getString(R.string.battery_pattern_add) }, null,
				new View.OnClickListener[] { new AddPatternClickListener(this) });

		managePage = managePanel.findViewById(R.id.my_battery_schedule_empty);
		manageAdapter = new TimeSwitchListAdapter(this);
		((ListView) managePanel.findViewById(R.id.my_battery_schedule_list)).setAdapter(manageAdapter);
		manageFooter = (FooterView) managePanel.findViewById(R.id.my_battery_schedule_footer);
		manageFooter.setButtons(new String[] { getString(R.string.battery_schedule_add) }, null,
				new View.OnClickListener[] { new TimeSwitchClickListener(this) });
	}

	private void initPortectPanel(LayoutInflater inflater) {
		portectPanel = inflater.inflate(R.layout.mybattery_portect_panel, null);
		portectLayout = (MyBatteryPortectLayout) portectPanel.findViewById(R.id.my_battery_portect_layout);
		timeListView = (ListView) portectPanel.findViewById(R.id.my_battery_app_list);
		timeView = portectPanel.findViewById(R.id.my_battery_app_loading);
		detailListView = (ListView) portectPanel.findViewById(R.id.my_battery_component_list);
		portectFooterView = (FooterView) portectPanel.findViewById(R.id.my_battery_portect_footer);
		// Button order matters: index 0 is LoadingClickListener (refresh) and index 1 is
		// ApplyClickListener (clean).
		portectFooterView.setButtons(new String[] { getString(R.string.battery_refresh),
				getString(R.string.mybattery_bs_cd_onekey_clean) }, null, new View.OnClickListener[] {
				new LoadingClickListener(this), new ApplyClickListener(this) });
	}

	/**
	 * Until the user asks not to be told again, explains once per visit what the battery manager
	 * does.
	 */
	private void showFirstTip() {
		// The default false means the dialog opens on every onCreate until "is_not_message" is
		// stored true. NotRemindDialogClickListener handles the negative button.
		if (SettingsPrefs.getInstance(context).getBoolean("is_not_message", false)) {
			return;
		}
		new AlertDialog.Builder(this).setTitle(R.string.battery_tip_title)
				.setMessage(R.string.mybattery_battery_first_in_text)
				.setPositiveButton(R.string.common_button_confirm, new EmptyDialogClickListener(this))
				.setNegativeButton(R.string.battery_not_remind, new NotRemindDialogClickListener(this)).show();
	}

	/**
	 * 重新加载节电模式
	 */
	final void loadInfoData() {
		// The add button is turned off before the background load starts, so it cannot be pressed
		// while patterns reload.
		infoFooter.setItemEnabled(0, false);
		ThreadUtils.executeInBackground(new LoadAvailableTimeRunnable(this));
	}

	/**
	 * 重新加载定时开关
	 */
	final void loadManageData() {
		// The same rule holds for the timed switch list and its add button.
		manageFooter.setItemEnabled(0, false);
		ThreadUtils.executeInBackground(new LoadAvailableListRunnable(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
		// Runnables and messages still queued are dropped once the activity is destroyed.
		uiHandler.removeCallbacksAndMessages(null);
	}
}
