package com.nd.hilauncherdev.framework.view.commonview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;

/**
 * Title bar with a back button, a centered title, and a menu button that starts hidden.
 */
public class HeaderView extends LinearLayout {

	private TextView titleView;
	private ImageView backButton;
	private ImageView menuIcon;
	private LinearLayout menuContainer;

	public HeaderView(Context paramContext) {
		super(paramContext);
		initView();
	}

	public HeaderView(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
		initView();
	}

	/**
	 * Rounds to the nearest pixel: 45dp at density 2.0 gives 90.
	 */
	public static int dpToPx(Context paramContext, float paramFloat) {
		float f = paramContext.getResources().getDisplayMetrics().density;
		return (int) (0.5F + paramFloat * f);
	}

	private void initView() {
		setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
		// 0 is HORIZONTAL; the back button, title and menu sit in one 45dp row.
		setOrientation(0);
		LinearLayout localLinearLayout = new LinearLayout(this.mContext);
		localLinearLayout.setOrientation(0);
		localLinearLayout.setGravity(16);
		localLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, dpToPx(this.mContext, 45.0F)));
		localLinearLayout.setBackgroundResource(R.drawable.common_title_bg);
		this.backButton = new ImageView(this.mContext);
		this.backButton.setLayoutParams(new LinearLayout.LayoutParams(-2, -1));
		this.backButton.setScaleType(ImageView.ScaleType.FIT_XY);
		this.backButton.setImageResource(R.drawable.common_back_selector);
		localLinearLayout.addView(this.backButton);
		this.titleView = new TextView(this.mContext);
		// Weight 1 makes the title take whatever width the back button and the 50dp menu leave.
		LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(-1, -1, 1.0F);
		this.titleView.setLayoutParams(localLayoutParams);
		this.titleView.setGravity(17);
		this.titleView.setTextSize(20.0F);
		this.titleView.setTextColor(-1);
		localLinearLayout.addView(this.titleView);
		this.menuContainer = new LinearLayout(this.mContext);
		this.menuContainer.setLayoutParams(new LinearLayout.LayoutParams(dpToPx(this.mContext, 50.0F), -1));
		this.menuContainer.setGravity(17);
		this.menuContainer.setBackgroundResource(R.drawable.common_menu_selector);
		this.menuIcon = new ImageView(this.mContext);
		this.menuIcon.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
		this.menuIcon.setImageResource(R.drawable.common_sort_menu);
		// 4 is INVISIBLE, not GONE, so the menu keeps its 50dp and the title stays centered
		// between the two sides.
		this.menuContainer.setVisibility(4);
		this.menuContainer.addView(this.menuIcon);
		localLinearLayout.addView(this.menuContainer);
		addView(localLinearLayout);
    }

	public void setTitleGravity(int paramInt) {
		this.titleView.setGravity(paramInt);
	}

	public void setBackClickListener(View.OnClickListener paramOnClickListener) {
		this.backButton.setOnClickListener(paramOnClickListener);
	}

	public void setTitle(String paramString) {
		this.titleView.setText(paramString);
	}

	/**
	 * Takes a View visibility constant; GONE would widen the title area.
	 */
	public void setMenuVisibility(int paramInt) {
		this.menuContainer.setVisibility(paramInt);
	}

	public void setMenuClickListener(View.OnClickListener paramOnClickListener) {
		this.menuContainer.setOnClickListener(paramOnClickListener);
	}

	public void setMenuIcon(int paramInt) {
		this.menuIcon.setImageResource(paramInt);
	}
}
