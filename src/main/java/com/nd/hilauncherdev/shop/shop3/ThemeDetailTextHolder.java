/*
 * Holds the title, price and author text views found under a given parent, so the activity can set
 * those three texts without repeated lookups. The views are found once in the constructor and the
 * setters write straight to them. The parent must therefore contain action_title, actionPrice and
 * actionDesc for the setters to work.
 */
package com.nd.hilauncherdev.shop.shop3;

import com.nd.android.pandahome.hd.R;

import android.view.View;
import android.widget.TextView;

class ThemeDetailTextHolder {

	private TextView titleView;
	private TextView priceView;
	private TextView authorView;

	final ThemeShopV2ThemeDetailActivity activity;

	ThemeDetailTextHolder(final ThemeShopV2ThemeDetailActivity activity, final View parent) {
		this.activity = activity;
		titleView = (TextView) parent.findViewById(R.id.action_title);
		priceView = (TextView) parent.findViewById(R.id.actionPrice);
		authorView = (TextView) parent.findViewById(R.id.actionDesc);
	}

	public void setAuthor(String value) {
		authorView.setText(value);
	}

	public void setTitle(String value) {
		titleView.setText(value);
	}

	public void setPrice(String value) {
		priceView.setText(value);
	}
}
