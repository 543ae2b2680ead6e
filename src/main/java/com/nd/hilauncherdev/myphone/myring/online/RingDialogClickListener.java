/*
 * Click listener that builds a fresh contacts dialog for the LocalRingView's currently selected
 * ring on every click and shows it immediately.
 */
package com.nd.hilauncherdev.myphone.myring.online;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 自定义铃声按钮监听----展示选择联系人列表
 */
class RingDialogClickListener implements OnClickListener {

	final LocalRingView ringView;
	
	RingDialogClickListener(LocalRingView ringView){
	   this.ringView = ringView;
	}
	
	public void onClick(View v) {
		ringView.createContactsDialog(ringView.selectedRing).show();
	}
}
