/*
 * Runnable that turns USB mass storage on or off through the platform mount service binder. Each
 * outcome handled here posts one Message to SystemToggler.handler, with what 0, arg1 a string
 * resource id and obj the context. The possible results are error, enabled, stopped or not
 * connected.
 */
package com.nd.hilauncherdev.kitset.systemtoggler;

import android.content.Context;
import android.os.Message;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.os.storage.IMountService;

import com.nd.android.pandahome.hd.R;

class UsbStorageToggleTask implements Runnable {

	private final Context context;

	UsbStorageToggleTask(Context c) {
		this.context = c;
	}
	@Override
	public void run() {
	    IMountService mountService;
	    mountService = IMountService.Stub.asInterface(
	    		ServiceManager.getService("mount"));
		
		// A null binder means the service lookup failed, so the error message is posted and the
		// task stops before any remote call.
		if (mountService == null) {
		Message m = new Message();
		m.what = 0;
		m.arg1 = R.string.toggle_error;
		m.obj = this.context;
		SystemToggler.handler.sendMessage(m);
		
		return;
		}
		
		try
		{
			// The state changes only while a USB connection is reported, and the current enabled
			// flag decides the direction.
			if (mountService.isUsbMassStorageConnected())
			{
				if (!mountService.isUsbMassStorageEnabled())
				{
					//启用U盘连接
					mountService.setUsbMassStorageEnabled(true);
					
					Message m = new Message();
					m.what = 0;
					m.arg1 = R.string.toggle_usb_storage_success;
					m.obj = this.context;
					SystemToggler.handler.sendMessage(m);
				}
				else 
				{
					//停用U盘连接
					mountService.setUsbMassStorageEnabled(false);
					
					Message m = new Message();
					m.what = 0;
					m.arg1 = R.string.toggle_usb_storage_stop;
					m.obj = this.context;
					SystemToggler.handler.sendMessage(m);
				}
			}
			else 
			{
				Message m = new Message();
				m.what = 0;
				m.arg1 = R.string.toggle_usb_no;
				m.obj = this.context;
				SystemToggler.handler.sendMessage(m);
			}
		} 
		catch (RemoteException e)
		{
			e.printStackTrace();
			Message m = new Message();
			m.what = 0;
			m.arg1 = R.string.toggle_error;
			m.obj = this.context;
			SystemToggler.handler.sendMessage(m);
		}
	}
}
