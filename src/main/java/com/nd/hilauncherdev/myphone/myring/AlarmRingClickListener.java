/*
 * Click handler for the alarm row of the ring-setting dialog, reaching the song adapter's context
 * and handler through the RingSettingListener that created it.
 */
package com.nd.hilauncherdev.myphone.myring;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.myring.model.RingItem;
import com.nd.hilauncherdev.myphone.myring.ringtone.RingUtils;

class AlarmRingClickListener implements OnClickListener {

	final RingSettingListener parent;
	private final String name;
	private final ImageView imageView;
	private final RingItem ring;

	AlarmRingClickListener(RingSettingListener parent, String name, ImageView button, RingItem ring) {
		this.parent = parent;
		this.name = name;
		this.imageView = button;
		this.ring = ring;
	}

	@Override
	public void onClick(View v) {
		// If the alarm title is non-empty and already contains the name, the ring counts as set
		// and nothing happens. Otherwise the icon is marked, RingUtils.setAsAlarm runs and the
		// titles reload.
		if (RingUtils.alarmTitle != null && !RingUtils.alarmTitle.equals("") && RingUtils.alarmTitle.contains(name)) {
		} else {
			imageView.setBackgroundResource(R.drawable.myphone_alarm_ring_2);
			RingUtils.setAsAlarm(ring, parent.adapter.context);
			RingUtils.loadDefaultRingtoneTitles(parent.adapter.context, parent.adapter.handler);
		}
	}

}
