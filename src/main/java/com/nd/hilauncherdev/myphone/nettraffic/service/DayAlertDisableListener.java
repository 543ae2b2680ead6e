/*
 * Click handler for the day-limit dialog's close button: it switches mobile data off through
 * MobileDataUtil, then dismisses the dialog.
 */
package com.nd.hilauncherdev.myphone.nettraffic.service;

import android.content.DialogInterface;

import com.nd.hilauncherdev.myphone.nettraffic.citydata.MobileDataUtil;

class DayAlertDisableListener implements DialogInterface.OnClickListener {
	
	final NetTrafficBytesFloatService service;
	
	DayAlertDisableListener(NetTrafficBytesFloatService service) {
		this.service = service;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int val) {
		MobileDataUtil.setMobileData(service.getBaseContext(), false);
		dialog.dismiss();
	}
}
