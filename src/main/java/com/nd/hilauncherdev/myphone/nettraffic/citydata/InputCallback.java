/*
 * Receives the entered text and the dialog it came from, which it may dismiss.
 */
package com.nd.hilauncherdev.myphone.nettraffic.citydata;

import android.app.Dialog;

public interface InputCallback {

	void onInput(String text,Dialog dialogRef);
	
}
