/*
 * onCreate reads AppPrefs into the switches' selected state and the threshold text, then sends
 * clicks on eight rows to a single MyBatterySettingClickListener. The full charge sound takes a
 * round trip: pickRingtone starts the system picker, onActivityResult stores the chosen URI as a
 * string under "SettingBatteryRing", and showRingtone turns that string back into a title.
 * lowhitValue and the switch views are package-visible, so the listener can read and update them.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.basecontent.HiActivity;
import com.nd.hilauncherdev.myphone.battery.mybattery.db.AppPrefs;
import com.nd.hilauncherdev.myphone.framework.MyphoneContainer;

/**
 * 电池设置: cleaning at screen lock, the kept apps, the low battery switch, starting with the
 * phone, the full charge notice and its sound, and the low battery notice with its threshold.
 */
public class MyBatterySettingActivity extends HiActivity {

	/** Request code of the ringtone picker; 1001 is the kept apps screen. */
	private static final int REQUEST_RINGTONE = 1002;

	Context context;

	ImageView autoStartSwitch;

	ImageView fullNotificationSwitch;

	ImageView lowhitSwitch;

	/** 低电量提醒的电量 */
	int lowhitValue;

	TextView lowhitValueText;

	private TextView ringText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;
		View content = LayoutInflater.from(this).inflate(R.layout.mybattery_setting, null);
		autoStartSwitch = (ImageView) content.findViewById(R.id.setting_autostart_switch);
		fullNotificationSwitch = (ImageView) content.findViewById(R.id.setting_full_notification_switch);
		lowhitSwitch = (ImageView) content.findViewById(R.id.lowhit_switch_image);
		lowhitValueText = (TextView) content.findViewById(R.id.lowhit_tip_value);
		ringText = (TextView) content.findViewById(R.id.setting_ring_value);

		AppPrefs prefs = AppPrefs.getInstance(context);
		// Defaults: auto start is off, while the full charge notice and the low battery notice are
		// on.
		autoStartSwitch.setSelected(prefs.getBoolean("auto_start", false));
		fullNotificationSwitch.setSelected(prefs.getBoolean("SettingBatteryFullNotificationSwitch", true));
		lowhitSwitch.setSelected(prefs.getBoolean("SettingLowhit", true));
		// The threshold defaults to 30, which shows as "30%".
		lowhitValue = prefs.getInt("SettingLowhitValue", 30);
		lowhitValueText.setText(lowhitValue + "%");
		showRingtone();

		View.OnClickListener listener = new MyBatterySettingClickListener(this);
		// All eight rows share one listener, which receives the clicked view.
		int[] items = new int[] { R.id.setting_memory_item, R.id.setting_clean_item, R.id.setting_lowhit_item,
				R.id.setting_autostart_item, R.id.setting_full_notification_item, R.id.setting_ring_item,
				R.id.lowhit_switch_tip, R.id.lowhit_tip_item };
		for (int id : items) {
			content.findViewById(id).setOnClickListener(listener);
		}

		MyphoneContainer container = new MyphoneContainer(this);
		container.setContent(getString(R.string.mybattery_power_setting_title), content, 0);
		container.setBackClickListener(new MyBatterySettingFinishClickListener(this));
		setContentView(container);
	}

	/**
	 * 选择充满电提示音
	 */
	final void pickRingtone() {
		Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
		// Only notification sounds are offered. A saved sound is passed in so the picker opens
		// with it selected.
		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
		intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, getString(R.string.mybattery_setting_ring));
		String ring = AppPrefs.getInstance(context).getString("SettingBatteryRing", null);
		if (ring != null) {
			intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, Uri.parse(ring));
		}
		// The result comes back in onActivityResult under REQUEST_RINGTONE.
		startActivityForResult(intent, REQUEST_RINGTONE);
	}

	private void showRingtone() {
		String ring = AppPrefs.getInstance(context).getString("SettingBatteryRing", null);
		// With nothing saved, the default sound label is shown.
		if (ring == null) {
			ringText.setText(R.string.mybattery_setting_ring_default);
		} else {
			android.media.Ringtone ringtone = RingtoneManager.getRingtone(context, Uri.parse(ring));
			// When RingtoneManager cannot resolve the saved URI, the raw URI string is shown
			// instead of a title.
			ringText.setText(ringtone == null ? ring : ringtone.getTitle(context));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled picks, other request codes and a missing result intent leave the stored sound
		// unchanged.
		if (requestCode == REQUEST_RINGTONE && resultCode == RESULT_OK && data != null) {
			Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
			// A null picked URI is stored as null.
			AppPrefs.getInstance(context).putString("SettingBatteryRing", uri == null ? null : uri.toString());
			showRingtone();
		}
	}
}
