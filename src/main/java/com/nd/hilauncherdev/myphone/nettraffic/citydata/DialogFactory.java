/*
 * Static entry points that build and immediately show the two custom dialogs in the
 * Theme_CustomDialog style.
 */
package com.nd.hilauncherdev.myphone.nettraffic.citydata;

import android.app.Dialog;
import android.content.Context;

import com.nd.android.pandahome.hd.R;

import java.util.List;

public class DialogFactory {
	
	/**
	 * Pass -1 as desc to hide the description and null as ajustCallback to skip setting up the
	 * adjust button; the shown dialog is returned.
	 */
	public static Dialog showAlarmDialog(Context context,
			int title,
			int desc,
			String hint,
			InputCallback callback,
			InputCallback ajustCallback){
		Dialog dialog =  new AlarmDialog(context,
				R.style.Theme_CustomDialog,title,desc,hint,ajustCallback,callback);
		
		dialog.show();
		
		return dialog;
	}
	
	/**
	 * context serves both as the dialog's owner and for inflating rows.
	 */
	public static void showSimpleDialog(Context context,int title,List items,SelectionCallback callback){
		
		Dialog dialog =  new SimpleListDialog(
				context,
				R.style.Theme_CustomDialog,title,context,items,callback);
		
		dialog.show();
		
	}

}
