/*
 * Builds the detail screen once in onCreate: the half-hour levels stored under
 * "battery_level_at_hour" feed the chart, and a receiver for the battery broadcast stays
 * registered until onDestroy. The battery-state fields are package-private, so classes of this
 * package can set them. updateBatteryInfo then copies all of them into the labels at once, and the
 * two format helpers turn raw broadcast units into display text.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import com.nd.android.pandahome.hd.R;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.nd.hilauncherdev.basecontent.HiActivity;
import com.nd.hilauncherdev.myphone.battery.mybattery.db.SettingsPrefs;
import com.nd.hilauncherdev.myphone.battery.mybattery.view.MyBatteryChartView;
import com.nd.hilauncherdev.myphone.framework.MyphoneContainer;

import java.util.Locale;

/**
 * 电池详情: today's charge level by half hour, and the battery's state from the system battery
 * broadcast (level, capacity, technology, temperature, voltage, health).
 */
public class MyBatterydetailActivity extends HiActivity {

	/** 当前电量 */
	int unusedInt;

	/**
	 * Shown with "mAh" appended; null leaves its label empty.
	 */
	String capacityText;

	/**
	 * Same rule as capacityText: "mAh" is appended unless the value is null.
	 */
	String remainingCapacityText;

	String technologyText;

	String temperatureText;

	String voltageText;

	String healthText;

	private BatteryInfoReceiver receiver;

	private View content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, as the framework requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		content = LayoutInflater.from(this).inflate(R.layout.mybattery_detail, null);
		MyBatteryChartView chartView = (MyBatteryChartView) content.findViewById(R.id.my_battery_chart);
		// Null when no level has been recorded, and the chart then gets no values.
		String levels = SettingsPrefs.getInstance(this).getString("battery_level_at_hour", null);
		if (levels != null) {
			// Stored as one string with "#" between the values, so "80#78#75" gives three points.
			chartView.setValues(levels.split("#"));
		}
		MyphoneContainer container = new MyphoneContainer(this);
		container.setContent(getString(R.string.mybattery_bs_cd_infos), content, 0);
		container.setBackClickListener(new BatteryDetailFinishClickListener(this));
		setContentView(container);

		receiver = new BatteryInfoReceiver(this);
		// ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver also gets the last such
		// intent right after registering.
		registerReceiver(receiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
	}

	/**
	 * 温度，单位为0.1摄氏度，如 315 为 "31.5℃"
	 */
	final String formatTemperature(int temperature) {
		// Locale.US keeps the decimal point a dot in any device language; for example, -52 gives
		// "-5.2℃".
		return String.format(Locale.US, "%.1f℃", temperature / 10f);
	}

	/**
	 * 电压，单位为毫伏，如 4100 为 "4.10V"
	 */
	final String formatVoltage(int voltage) {
		// Two decimals keep a trailing zero, so 3700 gives "3.70V".
		return String.format(Locale.US, "%.2fV", voltage / 1000f);
	}

	/**
	 * Looks up each label by id on every call and shows the current field values. Before any are
	 * set, the level reads "0%" and the two capacities are empty.
	 */
	final void updateBatteryInfo() {
		((TextView) content.findViewById(R.id.battery_detail_level)).setText(unusedInt + "%");
		((TextView) content.findViewById(R.id.battery_detail_capacity)).setText(
				capacityText == null ? "" : capacityText + "mAh");
		((TextView) content.findViewById(R.id.battery_detail_remaining)).setText(
				remainingCapacityText == null ? "" : remainingCapacityText + "mAh");
		((TextView) content.findViewById(R.id.battery_detail_technology)).setText(technologyText);
		((TextView) content.findViewById(R.id.battery_detail_temperature)).setText(temperatureText);
		((TextView) content.findViewById(R.id.battery_detail_voltage)).setText(voltageText);
		((TextView) content.findViewById(R.id.battery_detail_health)).setText(healthText);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate; without it the receiver would stay registered
		// after the screen is gone.
		unregisterReceiver(receiver);
	}
}
