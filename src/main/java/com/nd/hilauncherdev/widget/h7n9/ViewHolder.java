/*
 * Per-row cache of the four column views, stored in the row's tag by EntryAdapter.getView.
 */
package com.nd.hilauncherdev.widget.h7n9;

import android.widget.TextView;

class ViewHolder {
	TextView firstColumnView;
	TextView secondColumnView;
	TextView thirdColumnView;
	TextView fourthColumnView;
	Object entry;
	final H7N9Widget widget;
	
	ViewHolder(H7N9Widget h7n9Widget){
		widget = h7n9Widget;
	}
}
