/*
 * Sets the selected ring as the phone ringtone unless RingUtils.ringTitle already contains this
 * ring's path. After setting it, the button switches to the call-ring image and the default
 * ringtone titles are reloaded through the view's handler.
 */
package com.nd.hilauncherdev.myphone.myring.online;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.myring.ringtone.RingUtils;

class LocalRingSetRingListener implements OnClickListener {
	final LocalRingView localRingView;
	private final String ringPath;
	private final ImageView imageView;

	LocalRingSetRingListener(LocalRingView localRingView,
			String ringPath,
			ImageView ringActionImageView) {
		this.localRingView = localRingView;
		this.ringPath = ringPath;
		this.imageView = ringActionImageView;
	}

	public void onClick(View v) {
		// A null or empty title counts as no match, so the ring is set in that case.
		if ((RingUtils.ringTitle == null)
				|| (RingUtils.ringTitle.equals(""))
				|| (!RingUtils.ringTitle
						.contains(this.ringPath))) {
			RingUtils.setAsRingtone(
					this.localRingView.selectedRing,
					this.localRingView.context);
			this.imageView
					.setBackgroundResource(R.drawable.myphone_call_ring_2);

			RingUtils.loadDefaultRingtoneTitles(
					this.localRingView.context,
					this.localRingView.handler);
		}
	}
}
