/*
 * Click handler for the message-ring row of the ring-setting dialog, using the song adapter's
 * context and handler through its RingSettingListener.
 */
package com.nd.hilauncherdev.myphone.myring;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.myring.model.RingItem;
import com.nd.hilauncherdev.myphone.myring.ringtone.RingUtils;

class SmsRingClickListener implements OnClickListener {

	final RingSettingListener parent;
	private final String name;
	private final RingItem ring;
	private final ImageView imageView;

	SmsRingClickListener(RingSettingListener parent, String name, RingItem ring, ImageView button) {
		this.parent = parent;
		this.name = name;
		this.ring = ring;
		this.imageView = button;
	}

	@Override
	public void onClick(View v) {
		// If the notification title is non-empty and already contains the name, the click does
		// nothing. Otherwise RingUtils.setAsNotification runs, the icon is marked and the titles
		// reload with the adapter's handler.
		if (RingUtils.notificationTitle != null && !RingUtils.notificationTitle.equals("") && RingUtils.notificationTitle.contains(name)) {

		} else {
			RingUtils.setAsNotification(ring, parent.adapter.context);
			imageView.setBackgroundResource(R.drawable.myphone_sms_ring_2);
			RingUtils.loadDefaultRingtoneTitles(parent.adapter.context, parent.adapter.handler);
		}
	}

}
