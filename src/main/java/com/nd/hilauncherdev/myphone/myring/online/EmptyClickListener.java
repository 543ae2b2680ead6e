/*
 * Click listener whose onClick does nothing. The LocalRingView it stores is not read anywhere in
 * this class.
 */
package com.nd.hilauncherdev.myphone.myring.online;

import android.view.View;
import android.view.View.OnClickListener;

class EmptyClickListener implements OnClickListener {

	final LocalRingView ringView;
	
	EmptyClickListener(LocalRingView ringView){
		this.ringView = ringView;
	}
	
	public void onClick(View v) {

	}
}
