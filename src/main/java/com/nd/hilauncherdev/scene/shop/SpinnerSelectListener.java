/*
 * Keeps the activity's page indicator in step with the spinner. Each selection sets the
 * indicator's selected index to the chosen position, and clearing the selection changes nothing.
 */
package com.nd.hilauncherdev.scene.shop;

import android.view.View;
import android.widget.AdapterView;

class SpinnerSelectListener implements AdapterView.OnItemSelectedListener {
	final SceneShopDetailActivity activity;
	
	SpinnerSelectListener(SceneShopDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		activity.indicator.setSelectedIndex(position);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}	
}
