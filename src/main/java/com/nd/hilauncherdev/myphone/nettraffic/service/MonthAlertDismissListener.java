/*
 * Click handler for the month-limit dialog's continue button; it only dismisses the dialog and
 * changes no setting.
 */
package com.nd.hilauncherdev.myphone.nettraffic.service;

import android.content.DialogInterface;

class MonthAlertDismissListener implements DialogInterface.OnClickListener {
	
	final NetTrafficBytesFloatService service;
	
	MonthAlertDismissListener(NetTrafficBytesFloatService service) {
		this.service = service;
	}
	
	@Override
	public void onClick(DialogInterface dialog,int val){
		dialog.dismiss();
	}
}
