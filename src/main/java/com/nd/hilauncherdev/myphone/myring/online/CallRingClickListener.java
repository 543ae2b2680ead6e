/*
 * Handles the incoming-call row of the ring settings dialog built by RingActionClickListener,
 * setting that dialog's ring as the phone ringtone and marking the row's icon as selected.
 */
package com.nd.hilauncherdev.myphone.myring.online;

import android.view.View;
import android.widget.ImageView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.myring.model.RingItem;
import com.nd.hilauncherdev.myphone.myring.ringtone.RingUtils;

class CallRingClickListener implements View.OnClickListener {
    final RingActionClickListener parent;

    private final String ringKey;

    private final RingItem ring;

    private final ImageView callIcon;

    CallRingClickListener(RingActionClickListener parent, String ringKey, RingItem ring, ImageView callIcon) {
        this.parent = parent;
        this.ringKey = ringKey;
        this.ring = ring;
        this.callIcon = callIcon;
    }

    @Override
    public void onClick(View v) {
        // Skips the work when ringTitle already contains the ring key. A null or empty title
        // counts as "not set", so the first assignment always goes through.
        if (RingUtils.ringTitle == null || RingUtils.ringTitle.equals("") || !RingUtils.ringTitle.contains(this.ringKey)) {
            RingUtils.setAsRingtone(this.ring, this.parent.owner.context);
            this.callIcon.setBackgroundResource(R.drawable.myphone_call_ring_2);
            // Refreshes RingUtils.ringTitle so the settings dialog marks this ring as the call
            // ringtone when it is opened again.
            RingUtils.loadDefaultRingtoneTitles(this.parent.owner.context, null);
        }
    }

}
