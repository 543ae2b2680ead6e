/*
 * Builds a 45dp title bar holding a back image, a centered title and a menu area on the right that
 * starts hidden. initView creates the views once, and the setters only change their text, images,
 * gravity, visibility or click listeners.
 */
package com.nd.hilauncherdev.framework.view.commonview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;

public class HeaderView extends LinearLayout {

	private TextView titleView;
	private ImageView backButton;
	private ImageView menuIcon;
	private LinearLayout menuContainer;

	public HeaderView(Context context) {
		super(context);
		initView();
	}

	public HeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	/**
	 * Rounds dp to the nearest pixel by adding 0.5 before truncating: 45dp at density 1.5 gives
	 * 67.5 + 0.5 = 68.
	 */
	public static int dpToPx(Context context, float dp) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (0.5F + dp * density);
	}

	private void initView() {
		setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		// The back button, title and menu sit in one 45dp row.
		setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout titleBar = new LinearLayout(this.mContext);
		titleBar.setOrientation(LinearLayout.HORIZONTAL);
		titleBar.setGravity(Gravity.CENTER_VERTICAL);
		titleBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(this.mContext, 45.0F)));
		titleBar.setBackgroundResource(R.drawable.common_title_bg);
		this.backButton = new ImageView(this.mContext);
		this.backButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
		// FIT_XY stretches the back image to the full row height set by MATCH_PARENT.
		this.backButton.setScaleType(ImageView.ScaleType.FIT_XY);
		this.backButton.setImageResource(R.drawable.common_back_selector);
		titleBar.addView(this.backButton);
		this.titleView = new TextView(this.mContext);
		// Weight 1 lets the title take all the width left between the back button and the 50dp
		// menu area.
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F);
		this.titleView.setLayoutParams(titleParams);
		this.titleView.setGravity(Gravity.CENTER);
		this.titleView.setTextSize(20.0F);
		this.titleView.setTextColor(Color.WHITE);
		titleBar.addView(this.titleView);
		this.menuContainer = new LinearLayout(this.mContext);
		this.menuContainer.setLayoutParams(new LinearLayout.LayoutParams(dpToPx(this.mContext, 50.0F), LinearLayout.LayoutParams.MATCH_PARENT));
		this.menuContainer.setGravity(Gravity.CENTER);
		this.menuContainer.setBackgroundResource(R.drawable.common_menu_selector);
		this.menuIcon = new ImageView(this.mContext);
		this.menuIcon.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		this.menuIcon.setImageResource(R.drawable.common_sort_menu);
		// INVISIBLE, not GONE, so the menu keeps its 50dp and the title stays centered
		// between the two sides.
		this.menuContainer.setVisibility(View.INVISIBLE);
		this.menuContainer.addView(this.menuIcon);
		titleBar.addView(this.menuContainer);
		addView(titleBar);
    }

	/**
	 * Replaces the CENTER gravity set in initView.
	 */
	public void setTitleGravity(int gravity) {
		this.titleView.setGravity(gravity);
	}

	public void setBackClickListener(View.OnClickListener listener) {
		this.backButton.setOnClickListener(listener);
	}

	public void setTitle(String title) {
		this.titleView.setText(title);
	}

	/**
	 * The menu stays INVISIBLE until a caller passes VISIBLE; passing GONE frees its 50dp, and the
	 * title's centre then moves right.
	 */
	public void setMenuVisibility(int visibility) {
		this.menuContainer.setVisibility(visibility);
	}

	/**
	 * The listener goes on the 50dp container, so the whole area with its selector background is
	 * the touch target, not just the icon.
	 */
	public void setMenuClickListener(View.OnClickListener listener) {
		this.menuContainer.setOnClickListener(listener);
	}

	/**
	 * Changes only the icon image; the container keeps its selector background.
	 */
	public void setMenuIcon(int resId) {
		this.menuIcon.setImageResource(resId);
	}
}
