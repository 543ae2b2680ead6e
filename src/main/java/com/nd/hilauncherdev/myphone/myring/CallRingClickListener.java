/*
 * Click handler for the call-ring row of the ring-setting dialog, reaching the song adapter's
 * context and handler through its RingSettingListener.
 */
package com.nd.hilauncherdev.myphone.myring;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.myring.model.RingItem;
import com.nd.hilauncherdev.myphone.myring.ringtone.RingUtils;

class CallRingClickListener implements OnClickListener {

	final RingSettingListener parent;
	private final String name;
	private final RingItem ring;
	private final ImageView imageView;

	CallRingClickListener(RingSettingListener parent, String name, RingItem ring, ImageView button) {
		this.parent = parent;
		this.name = name;
		this.ring = ring;
		this.imageView = button;
	}

	@Override
	public void onClick(View v) {
		// When the ring title is non-empty and already contains the name, the click is ignored.
		// Otherwise RingUtils.setAsRingtone runs, the icon turns to its selected image and the
		// titles reload with the adapter's handler.
		if (RingUtils.ringTitle != null && !RingUtils.ringTitle.equals("") && RingUtils.ringTitle.contains(name)) {
		} else {
			RingUtils.setAsRingtone(ring, parent.adapter.context);
			imageView.setBackgroundResource(R.drawable.myphone_call_ring_2);
			RingUtils.loadDefaultRingtoneTitles(parent.adapter.context, parent.adapter.handler);
		}
	}

}
