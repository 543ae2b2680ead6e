/*
 * Holds the title text view and three image views of one author-page row, looked up once by id
 * from the inflated row so a recycled row can be rebound without repeating findViewById.
 */
package com.nd.hilauncherdev.shop.shop3;

import com.nd.android.pandahome.hd.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class AuthorPageHolder {
	final ThemeShopV2ForAuthorPageList authorPageList;

	TextView titleView;

	ImageView firstImage;

	ImageView secondImage;

	ImageView thirdImage;

	public AuthorPageHolder(
			ThemeShopV2ForAuthorPageList authorPageList,
			View rowView) {
		this.authorPageList = authorPageList;
		titleView = (TextView) rowView.findViewById(R.id.tvName);
		firstImage = (ImageView) rowView.findViewById(R.id.firstImage);
		secondImage = (ImageView) rowView.findViewById(R.id.secondImage);
		thirdImage = (ImageView) rowView.findViewById(R.id.thirdImage);
	}
}
