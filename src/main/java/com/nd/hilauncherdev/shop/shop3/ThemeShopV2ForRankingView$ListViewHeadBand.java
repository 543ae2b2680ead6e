/*
 * Header row for the ranking list. It inflates its own layout into this LinearLayout and looks up
 * the title, subtitle, two rank icons, a count label and five star images for callers to fill.
 * setRating lights stars one through the given count and records that a rating has been applied,
 * which callers can check through isRatingSet.
 */
package com.nd.hilauncherdev.shop.shop3;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 排行榜ListView Head
 */
class ThemeShopV2ForRankingView$ListViewHeadBand extends LinearLayout {

	public TextView titleText;
	public TextView subtitleText;
	public ImageView rankIconFirst;
	public ImageView rankIconSecond;
	final ThemeShopV2ForRankingView owner;
	public ThemeShopV2ForRankingView$ListViewHeadBand( ThemeShopV2ForRankingView owner, Context context) {
		super(context);
		this.owner = owner;
		// Inflating with this view as root attaches the layout's children here, so every
		// findViewById lookup below searches that inflated layout and must come after it.
		LayoutInflater.from(this.getContext()).inflate(R.layout.shop_theme_rankingheadbandview, this);
		
		rankIconFirst = (ImageView)this.findViewById(R.id.ranking_item_title_rank_icon_first);
		
		this.titleText = (TextView)this.findViewById(R.id.ranking_item_title_title_text);
		this.rankIconSecond = (ImageView)this.findViewById(R.id.ranking_item_title_rank_icon_second);
		this.subtitleText = (TextView)this.findViewById(R.id.ranking_item_title_subtitle_text);
		
		this.countText = (TextView)this.findViewById(R.id.ranking_item_title_count_text);	
		
		starImageOne = (ImageView)this.findViewById(R.id.ranking_item_title_star_img_1);
		starImageTwo = (ImageView)this.findViewById(R.id.ranking_item_title_star_img_2);
		starImageThree = (ImageView)this.findViewById(R.id.ranking_item_title_star_img_3);
		starImageFour = (ImageView)this.findViewById(R.id.ranking_item_title_star_img_4);
		starImageFive = (ImageView)this.findViewById(R.id.ranking_item_title_star_img_5);
	}

	private ImageView starImageOne;
	private ImageView starImageTwo;
	private ImageView starImageThree;
	private ImageView starImageFour;
	private ImageView starImageFive;
	
	private boolean ratingSet = false;

	public TextView countText;

	/**
	 * Maps a 1-based star position to its image and swaps in the lit drawable; any value outside 1
	 * to 5 changes nothing.
	 */
	private void lightStarX(int x) {
		switch (x) {
		case 1:
			starImageOne.setImageResource(R.drawable.shop_theme_star_1);
			break;
		case 2:
			starImageTwo.setImageResource(R.drawable.shop_theme_star_1);
			break;
		case 3:
			starImageThree.setImageResource(R.drawable.shop_theme_star_1);
			break;
		case 4:
			starImageFour.setImageResource(R.drawable.shop_theme_star_1);
			break;
		case 5:
			starImageFive.setImageResource(R.drawable.shop_theme_star_1);
			break;
		default:
			break;
		}
	}

	/**
	 * Only counts from 0 to 5 light anything: 3 lights stars 1, 2 and 3, while stars 4 and 5 keep
	 * whatever image they already had. A count of 0 or an out-of-range count lights none, yet
	 * ratingSet becomes true in every case.
	 */
	public void setRating(int stars) {
		
		if (stars >= 0 && stars <= 5) {
			for (int i = 1; i <= stars; i++) {
				this.lightStarX(i);
			}
		}
		this.ratingSet = true;

	}

	public boolean isRatingSet() {
		return ratingSet;
	}
}
