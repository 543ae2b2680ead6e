/*
 * Caches the views of one daily list row: a date title and subtitle, a large cover slot with name,
 * author and action button, and three smaller slots numbered 2 to 4. The adapter binds these
 * fields directly and stores the theme's ready path in themePath for the click listener.
 */
package com.nd.hilauncherdev.shop.shop3;

import com.nd.android.pandahome.hd.R;

import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.shop.ShopUtils;

class DailyRecommendHolder {
	final ThemeShopV2ForDailyRecomment owner;

	public TextView titleView;

	public TextView subtitleView;

	public ImageView thumbView;

	public ImageView coverView;

	public TextView nameView;

	public TextView authorView;

	public Button actionButton;

	/**
	 * Set by the adapter on each bind; the adapter shows the modify label when it is not null.
	 */
	public String themePath;

	public ImageView thumb2View;

	public TextView name2View;

	public TextView author2View;

	public ImageView thumb3View;

	public TextView name3View;

	public TextView author3View;

	public ImageView thumb4View;

	public TextView name4View;

	public TextView author4View;

	private String dateText;

	public DailyRecommendHolder(
			ThemeShopV2ForDailyRecomment owner,
			View rowView) {
		this.owner = owner;
		titleView = (TextView) rowView.findViewById(R.id.title);
		subtitleView = (TextView) rowView.findViewById(R.id.subtitle);
		thumbView = (ImageView) rowView.findViewById(R.id.thumb);
		coverView = (ImageView) rowView.findViewById(R.id.coverView);
		nameView = (TextView) rowView.findViewById(R.id.nameView);
		authorView = (TextView) rowView.findViewById(R.id.authorView);
		actionButton = (Button) rowView.findViewById(R.id.actionButton2);
		// The button text sits bottom-centred, and its left padding is zeroed while the other
		// three paddings keep their values.
		actionButton.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
		actionButton.setPadding(0, actionButton.getPaddingTop(),
				actionButton.getPaddingRight(), actionButton.getPaddingBottom());
		thumb2View = (ImageView) rowView.findViewById(R.id.thumb2);
		name2View = (TextView) rowView.findViewById(R.id.nameView2);
		author2View = (TextView) rowView.findViewById(R.id.authorView2);
		thumb3View = (ImageView) rowView.findViewById(R.id.thumb3);
		name3View = (TextView) rowView.findViewById(R.id.nameView3);
		author3View = (TextView) rowView.findViewById(R.id.authorView3);
		thumb4View = (ImageView) rowView.findViewById(R.id.thumb4);
		name4View = (TextView) rowView.findViewById(R.id.nameView4);
		author4View = (TextView) rowView.findViewById(R.id.authorView4);
	}

	/**
	 * Splits the text on "-" and acts only on exactly three parts: "A-B-C" puts C in the title and
	 * passes B to the year-month format for the subtitle. Any other shape leaves both views with
	 * their previous, possibly recycled, text.
	 */
	public void bindDateTitle(String dateText) {
		this.dateText = dateText;
		String[] parts = dateText.split("-");
		if (parts.length == 3) {
			titleView.setText(parts[2]);
			String yearMonth = parts[1];
			subtitleView.setText(String.format(ShopUtils.getString(R.string.themeshop_year_month), new Object[] {
				yearMonth
			}));
		}
	}
}
