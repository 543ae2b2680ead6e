/*
 * Listener for the product-name button in the ring-setting dialog, holding the RingSettingListener
 * that attached it.
 */
package com.nd.hilauncherdev.myphone.myring;

import android.view.View;
import android.view.View.OnClickListener;

class ProductNameClickListener implements OnClickListener {

	final RingSettingListener parent;

	ProductNameClickListener(RingSettingListener parent) {
		this.parent = parent;
	}

	public void onClick(View v) {
	}

}
