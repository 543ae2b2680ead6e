/*
 * Click listener that makes the ring view's selected ring the alarm sound, then switches the icon
 * to its set drawable and reloads the default ring titles through the view's handler. It does all
 * of this only when the cached alarm title is null, empty or lacks the ring name.
 */
package com.nd.hilauncherdev.myphone.myring.online;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.myring.ringtone.RingUtils;

class AlarmRingClickListener2 implements OnClickListener {
	
	final LocalRingView ringView;
    /**铃声名称*/
    private final String ringName;
    private final ImageView ringIcon;

	AlarmRingClickListener2(LocalRingView ringView,String ringName,ImageView imageView){
		this.ringView = ringView;
		this.ringName = ringName;
		this.ringIcon = imageView;
	}

	public void onClick(View v) {
        //只在原来独立响铃为空或者不包含当前要设置的铃声名称时覆写铃声
        if(RingUtils.alarmTitle == null|| "".equals(RingUtils.alarmTitle) || !RingUtils.alarmTitle.contains(ringName)){
            ringIcon.setBackgroundResource(R.drawable.myphone_alarm_ring_2);
            RingUtils.setAsAlarm(ringView.selectedRing, ringView.context);
            //自动刷新铃声状态
            RingUtils.loadDefaultRingtoneTitles(ringView.context, ringView.handler);
        }

	}
}
