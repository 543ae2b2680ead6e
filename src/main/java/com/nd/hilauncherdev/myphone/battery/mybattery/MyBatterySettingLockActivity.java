/*
 * Reads "LockMemory" and "LockWifi", both defaulting to off, into the selected state of the two
 * switch images. Only the two tip rows get LockSettingClickListener; the switch images themselves
 * have no listener. LockSettingFinishClickListener handles back.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.nd.hilauncherdev.basecontent.HiActivity;
import com.nd.hilauncherdev.myphone.battery.mybattery.db.AppPrefs;
import com.nd.hilauncherdev.myphone.framework.MyphoneContainer;

/**
 * 锁屏省电: whether the memory is cleaned, and wifi and sync are closed, while the screen is off.
 */
public class MyBatterySettingLockActivity extends HiActivity {

	Context context;

	ImageView memorySwitch;

	ImageView wifiSwitch;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;
		View content = LayoutInflater.from(this).inflate(R.layout.mybattery_setting_lock, null);
		memorySwitch = (ImageView) content.findViewById(R.id.setting_memory_switch);
		wifiSwitch = (ImageView) content.findViewById(R.id.setting_wifi_switch);
		// Each read goes through AppPrefs.getInstance again and returns the stored flag or false.
		memorySwitch.setSelected(AppPrefs.getInstance(context).getBoolean("LockMemory", false));
		wifiSwitch.setSelected(AppPrefs.getInstance(context).getBoolean("LockWifi", false));
		View.OnClickListener listener = new LockSettingClickListener(this);
		content.findViewById(R.id.setting_memory_switch_tip).setOnClickListener(listener);
		content.findViewById(R.id.setting_wifi_switch_tip).setOnClickListener(listener);

		MyphoneContainer container = new MyphoneContainer(this);
		container.setContent(getString(R.string.mybattery_power_setting_lock_title), content, 0);
		container.setBackClickListener(new LockSettingFinishClickListener(this));
		setContentView(container);
	}
}
