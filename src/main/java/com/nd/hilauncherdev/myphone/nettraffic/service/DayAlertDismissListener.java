/*
 * Click handler for the day-limit dialog's continue button; it only dismisses the dialog.
 */
package com.nd.hilauncherdev.myphone.nettraffic.service;

import android.content.DialogInterface;

class DayAlertDismissListener implements DialogInterface.OnClickListener {
	
	final NetTrafficBytesFloatService service;
	
	DayAlertDismissListener(NetTrafficBytesFloatService service) {
		this.service = service;
	}
	
	@Override
	public void onClick(DialogInterface dialog,int val){
		dialog.dismiss();
	}
}
