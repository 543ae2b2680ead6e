/*
 * The level comes from the intent, or from BatteryUtils when the extra is absent. Ten durations in
 * milliseconds come from BatteryUsageManager, one per use of the phone and in a fixed order.
 * buildItem turns each into hours and minutes, and the list goes to AvailableTimeAdapter. Nothing
 * is loaded in the background, so all ten estimates are computed on the main thread in onCreate.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import com.nd.android.pandahome.hd.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.ListView;

import com.nd.hilauncherdev.basecontent.HiActivity;
import com.nd.hilauncherdev.myphone.battery.mybattery.db.BatteryUsageManager;
import com.nd.hilauncherdev.myphone.battery.storage.BatteryUtils;
import com.nd.hilauncherdev.myphone.framework.MyphoneContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * 可用时间: how long the charge given in the "intLevel" extra lasts for each use of the phone,
 * from the phone's power profile and battery capacity.
 */
public class MyBatteryAvailableTimeActivity extends HiActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Without the "intLevel" extra, the current battery level is used.
		int level = getIntent().getIntExtra("intLevel", BatteryUtils.getBatteryLevel(this, null));
		BatteryUsageManager manager = BatteryUsageManager.getInstance(this);
		List items = new ArrayList();
		// Rows appear in the order added here, from standby down to bluetooth.
		items.add(buildItem(R.string.battery_available_standby, manager.cpuRadioPercentToMillis(level)));
		items.add(buildItem(R.string.battery_available_call, manager.cpuRadioScreenPercentToMillisRadio(level)));
		items.add(buildItem(R.string.battery_available_3g, manager.cpuRadioScreenPercentToMillis(level)));
		items.add(buildItem(R.string.battery_available_wifi, manager.wifiScreenCpuPercentToMillis(level)));
		items.add(buildItem(R.string.battery_available_music, manager.cpuHalfAudioPercentToMillis(level)));
		items.add(buildItem(R.string.battery_available_video, manager.cpuScreenDspVideoPercentToMillis(level)));
		items.add(buildItem(R.string.battery_available_read, manager.screenCpuPercentToMillis(level)));
		items.add(buildItem(R.string.battery_available_game, manager.cpuMaxFullScreenPercentToMillis(level)));
		items.add(buildItem(R.string.battery_available_gps, manager.gpsPercentToMillis(level)));
		items.add(buildItem(R.string.battery_available_bluetooth, manager.cpuBluetoothPercentToMillis(level)));

		ListView listView = (ListView) LayoutInflater.from(this).inflate(R.layout.mybattery_available_time, null);
		AvailableTimeAdapter adapter = new AvailableTimeAdapter(this);
		adapter.setItems(items);
		listView.setAdapter(adapter);
		MyphoneContainer container = new MyphoneContainer(this);
		container.setContent(getString(R.string.mybattery_bs_cd_usefultime), listView, 0);
		container.setBackClickListener(new FinishClickListener2(this));
		setContentView(container);
	}

	private AvailableTimeItem buildItem(int titleRes, long millis) {
		AvailableTimeItem item = new AvailableTimeItem();
		item.title = getString(titleRes);
		// Integer division drops seconds. For example, 12,300,000 ms gives 205 minutes, shown as 3
		// hours and 25 minutes by the next line.
		long minutes = millis / 60000;
		item.text = getString(R.string.battery_available_time, minutes / 60, minutes % 60);
		// Every row is highlighted.
		item.highlighted = true;
		return item;
	}
}
