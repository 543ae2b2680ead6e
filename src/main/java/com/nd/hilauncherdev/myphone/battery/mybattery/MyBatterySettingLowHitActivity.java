/*
 * Reads "LowhitSwitch" (default off), "lowhitSwitchMode" (default pattern id 1) and
 * "LowhitSwitchValue" (default 30) into the fields and views. These are keys of their own,
 * separate from "SettingLowhit" and "SettingLowhitValue" used by MyBatterySettingActivity. All
 * three rows share LowhitSettingClickListener, and LowhitSettingFinishClickListener handles back.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.basecontent.HiActivity;
import com.nd.hilauncherdev.myphone.battery.model.BatteryPattern;
import com.nd.hilauncherdev.myphone.battery.mybattery.db.AppPrefs;
import com.nd.hilauncherdev.myphone.battery.mybattery.db.PatternManager;
import com.nd.hilauncherdev.myphone.framework.MyphoneContainer;

/**
 * 低电量切换: when the battery falls to the threshold, BatteryChangeReceiver applies the chosen
 * pattern, and gives the former one back once charged above it.
 */
public class MyBatterySettingLowHitActivity extends HiActivity {

	Context context;

	ImageView lowhitSwitch;

	/** 低电量时使用的模式id */
	int lowhitMode;

	/** 切换的电量 */
	int lowhitValue;

	TextView modeText;

	private TextView valueText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;
		View content = LayoutInflater.from(this).inflate(R.layout.mybattery_setting_lowhit, null);
		lowhitSwitch = (ImageView) content.findViewById(R.id.setting_lowhit_switch);
		modeText = (TextView) content.findViewById(R.id.lowhit_mode_value);
		valueText = (TextView) content.findViewById(R.id.lowhit_value_value);

		AppPrefs prefs = AppPrefs.getInstance(context);
		lowhitSwitch.setSelected(prefs.getBoolean("LowhitSwitch", false));
		lowhitMode = prefs.getInt("lowhitSwitchMode", 1);
		lowhitValue = prefs.getInt("LowhitSwitchValue", 30);
		// The pattern is looked up by the stored id. If none is found, modeText keeps the text
		// from the layout.
		BatteryPattern pattern = PatternManager.getInstance(context).getPattern(lowhitMode);
		if (pattern != null) {
			modeText.setText(pattern.locName);
		}
		showValue(lowhitValue);

		View.OnClickListener listener = new LowhitSettingClickListener(this);
		content.findViewById(R.id.setting_lowhit_switch_tip).setOnClickListener(listener);
		content.findViewById(R.id.lowhit_mode_item).setOnClickListener(listener);
		content.findViewById(R.id.lowhit_value_item).setOnClickListener(listener);

		MyphoneContainer container = new MyphoneContainer(this);
		container.setContent(getString(R.string.mybattery_power_setting_lowhit_title), content, 0);
		container.setBackClickListener(new LowhitSettingFinishClickListener(this));
		setContentView(container);
	}

	/**
	 * Only the text changes. For example, 30 shows as "30%", and callers must update lowhitValue
	 * themselves.
	 */
	final void showValue(int value) {
		valueText.setText(value + "%");
	}
}
