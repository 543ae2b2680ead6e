/*
 * Click listener that makes the ring view's selected ring the notification sound, then switches
 * the icon to its set drawable and refreshes the cached ring titles. It does this only when the
 * cached notification title is null, empty or does not contain the ring name.
 */
package com.nd.hilauncherdev.myphone.myring.online;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.myring.ringtone.RingUtils;

/**
 * 
 * 联网点击短信独立响铃事件处理
 */
class SmsRingClickListener2 implements OnClickListener{
	final LocalRingView ringView;
    /**铃声名称*/
    private final String ringName;
    private final ImageView ringIcon;

	SmsRingClickListener2(LocalRingView ringView,String ringName,ImageView ringIcon){
		this.ringView = ringView;
		this.ringName = ringName;
		this.ringIcon = ringIcon;
	}
	
	public void onClick(View v) {
        //只在原来独立响铃为空或者不包含当前要设置的铃声名称时覆写铃声
        if(RingUtils.notificationTitle==null || "".equals(RingUtils.notificationTitle) || !RingUtils.notificationTitle.contains(ringName)){
        	RingUtils.setAsNotification(ringView.selectedRing, ringView.context);
	        ringIcon.setBackgroundResource(R.drawable.myphone_sms_ring_2);
	        // Reloads ring state so later checks of RingUtils.notificationTitle see the new value.
	        RingUtils.loadDefaultRingtoneTitles(ringView.context, ringView.handler);
        }
	}
}
