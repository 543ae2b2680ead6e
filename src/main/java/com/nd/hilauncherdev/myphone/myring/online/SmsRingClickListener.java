/*
 * Handles the SMS row of the ring settings dialog built by RingActionClickListener, setting that
 * dialog's ring as the notification sound and marking the row's icon as selected.
 */
package com.nd.hilauncherdev.myphone.myring.online;

import android.view.View;
import android.widget.ImageView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.myring.model.RingItem;
import com.nd.hilauncherdev.myphone.myring.ringtone.RingUtils;

class SmsRingClickListener implements View.OnClickListener {
    final RingActionClickListener parent;

    private final String ringKey;

    private final RingItem ring;

    private final ImageView smsIcon;

    SmsRingClickListener(RingActionClickListener parent, String ringKey, RingItem ring, ImageView smsIcon) {
        this.parent = parent;
        this.ringKey = ringKey;
        this.ring = ring;
        this.smsIcon = smsIcon;
    }

    @Override
    public void onClick(View v) {
        // Does nothing when notificationTitle already contains the ring key. A null or empty title
        // counts as unset, so the ring is applied.
        if (RingUtils.notificationTitle == null || RingUtils.notificationTitle.equals("") || !RingUtils.notificationTitle.contains(this.ringKey)) {
            RingUtils.setAsNotification(this.ring, this.parent.owner.context);
            this.smsIcon.setBackgroundResource(R.drawable.myphone_sms_ring_2);
            // Re-reads the default titles so notificationTitle reflects this ring, which the
            // dialog uses to pre-select the SMS icon the next time it opens.
            RingUtils.loadDefaultRingtoneTitles(this.parent.owner.context, null);
        }
    }

}
