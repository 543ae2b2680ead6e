/*
 * Handles the alarm row of the ring settings dialog that RingActionClickListener builds, setting
 * that dialog's ring as the alarm sound and marking the row's icon as selected.
 */
package com.nd.hilauncherdev.myphone.myring.online;

import android.view.View;
import android.widget.ImageView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.myring.model.RingItem;
import com.nd.hilauncherdev.myphone.myring.ringtone.RingUtils;

class AlarmRingClickListener implements View.OnClickListener {
    final RingActionClickListener parent;

    private final String ringKey;

    private final ImageView alarmIcon;

    private final RingItem ring;

    AlarmRingClickListener(RingActionClickListener parent, String ringKey, ImageView alarmIcon, RingItem ring) {
        this.parent = parent;
        this.ringKey = ringKey;
        this.alarmIcon = alarmIcon;
        this.ring = ring;
    }

    @Override
    public void onClick(View v) {
        // Acts only when the cached alarm title is null, empty or lacks this ring's key. With
        // alarmTitle "Morning bell" and key "bell", the click does nothing, so a ring already in
        // use is not set again.
        if (RingUtils.alarmTitle == null || RingUtils.alarmTitle.equals("") || !RingUtils.alarmTitle.contains(this.ringKey)) {
            this.alarmIcon.setBackgroundResource(R.drawable.myphone_alarm_ring_2);
            RingUtils.setAsAlarm(this.ring, this.parent.owner.context);
            // Reloads the cached default titles so alarmTitle names the new ring, which the dialog
            // reads to pre-mark this icon the next time it opens.
            RingUtils.loadDefaultRingtoneTitles(this.parent.owner.context, null);
        }
    }

}
