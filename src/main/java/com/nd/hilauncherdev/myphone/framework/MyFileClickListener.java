/*
 * Click handler that starts MyFileActivity with an explicit intent. The ContainerActivity it holds
 * serves as both the intent's context and the activity that starts it.
 */
package com.nd.hilauncherdev.myphone.framework;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.myphone.myfile.MyFileActivity;

class MyFileClickListener implements View.OnClickListener {
	final ContainerActivity activity;
	
	MyFileClickListener(ContainerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this.activity, MyFileActivity.class);
		this.activity.startActivity(intent);
	}
}
