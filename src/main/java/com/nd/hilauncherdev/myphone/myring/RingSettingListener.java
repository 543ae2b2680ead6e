/*
 * Opens the ring-setting dialog for one song row. Each click inflates a fresh layout and fills in
 * the ring's name and duration. It marks the call, message and alarm icons whose current RingUtils
 * title already contains the song's name. It then attaches one listener per row that can assign
 * the ring, and those listeners reach the song adapter's context, inflater and handler through
 * this object.
 */
package com.nd.hilauncherdev.myphone.myring;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.myring.model.RingItem;
import com.nd.hilauncherdev.myphone.myring.ringtone.RingUtils;

class RingSettingListener implements OnClickListener {
	
	final SongListAdapter adapter;
	private final RingItem ring;
	private final String name;

	/**
	 * The name is the ring name with spaces removed, as SongListAdapter.getView passes it, and it
	 * is matched against the stored titles.
	 */
	RingSettingListener(SongListAdapter adapter, RingItem ring, String name) {
		this.adapter = adapter;
		this.ring = ring;
		this.name = name;
	}

	@Override
	public void onClick(View v){
		RelativeLayout layout = (RelativeLayout) adapter.inflater.inflate(R.layout.myphone_ring_setting_dialog, null);
		TextView title = (TextView)layout.findViewById(R.id.container_title);
		title.setText(adapter.context.getString(R.string.myphone_setting_ring));
    	
		Dialog dlg = new Dialog(adapter.context);
		// The no-title feature has to be requested before setContentView, or Android throws.
		dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dlg.setContentView(layout);

		((TextView) layout.findViewById(R.id.myphone_ring_name)).setText(ring.getName());
		((TextView) layout.findViewById(R.id.myphone_ring_time)).setText(ring.getDuration());

		final ImageView callring = ((ImageView) layout.findViewById(R.id.call_ring_img));
		final ImageView smsring = ((ImageView) layout.findViewById(R.id.sms_ring_img));
		final ImageView alarmring = ((ImageView) layout.findViewById(R.id.alarm_ring_img));
		
		// Only matching icons switch to their selected image; the others keep the layout's
		// default.
		if (RingUtils.ringTitle != null && !RingUtils.ringTitle.equals("") && RingUtils.ringTitle.contains(name)) {
			callring.setBackgroundResource(R.drawable.myphone_call_ring_2);
		}

		if (RingUtils.notificationTitle != null && !RingUtils.notificationTitle.equals("") && RingUtils.notificationTitle.contains(name)) {
			smsring.setBackgroundResource(R.drawable.myphone_sms_ring_2);
		}

		if (RingUtils.alarmTitle != null && !RingUtils.alarmTitle.equals("") && RingUtils.alarmTitle.contains(name)) {
			alarmring.setBackgroundResource(R.drawable.myphone_alarm_ring_2);
		}

		//call ring
		((RelativeLayout) layout.findViewById(R.id.call_ring)).setOnClickListener(new CallRingClickListener(this, name, ring, callring));
		// sms ring
		((RelativeLayout) layout.findViewById(R.id.sms_ring)).setOnClickListener(new SmsRingClickListener(this, name, ring, smsring));
		// contant ring
		((RelativeLayout) layout.findViewById(R.id.contant_ring)).setOnClickListener(new ContactRingClickListener(this, ring));
		// alarm ring
        ((RelativeLayout) layout.findViewById(R.id.alarm_ring)).setOnClickListener(new AlarmRingClickListener(this, name, alarmring, ring));

        ((Button)layout.findViewById(R.id.product_name)).setOnClickListener(new ProductNameClickListener(this));

        // The dialog is not stored, so a later click opens a new one with its icons recomputed.
        dlg.show();
	}
}
