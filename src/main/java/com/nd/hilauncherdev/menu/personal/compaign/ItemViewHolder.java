/*
 * Holder for the views of one row, filled and read by the adapter it keeps a reference to.
 */
package com.nd.hilauncherdev.menu.personal.compaign;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one campaign row, kept on the row's tag.
 */
class ItemViewHolder {
	TextView titleView;
	TextView subtitleView;
	ImageView iconView;

	final CompaignAdapter adapter;

	ItemViewHolder(CompaignAdapter adapter) {
		this.adapter = adapter;
	}
}
