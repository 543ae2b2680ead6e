/*
 * Builds a full-screen vertical layout with a 45dp title bar (back icon, centred title, hidden
 * right icon) above a content frame that fills the rest of the height. Both parts are created by
 * setContentView, so setTitle and setRightIconVisible need it called first, and
 * setIconClickListener and addTabContent do nothing until it has run. setBottomVisible uses
 * flagSet to choose between the bottom bar and the empty bar.
 */
package com.nd.hilauncherdev.widget.shop.view;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.view.Gravity;
import android.graphics.Color;

public class WidgetShopContainer extends LinearLayout{
	private LinearLayout tabBar;
	private ImageView leftIcon;
	private ImageView rightIcon;
	private TextView titleView;
	private ImageView backgroundIcon;
	private LinearLayout contentLayout;
	private LinearLayout bottomBar;
	private LinearLayout emptyBar;
	private boolean flagSet;
	private int lastIndex = -1;
	private Context context;

	/**
	 * Rounds to the nearest pixel: at density 1.5, 45dp gives 67.5 + 0.5, which is 68 px.
	 */
	private int dipToPx(Context ctx, float dp) {
	    return (int)(ctx.getResources().getDisplayMetrics().density * dp + 0.5F);
	}

	public WidgetShopContainer(Context context){
		super(context);
		this.context = context;
		initLayout();
	}
	
	public WidgetShopContainer(Context context, AttributeSet attrs)
	{
	    super(context, attrs);
	    this.context = context;
	    initLayout();
	}
	
	private void initLayout(){
		this.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
	    setOrientation(LinearLayout.VERTICAL);
	}
	
	/**
	 * Horizontal bar centred vertically holding back icon, title and a right icon that
	 * starts invisible.
	 */
	private void initTabBar(){
	    this.tabBar = new LinearLayout(this.context);
	    this.tabBar.setOrientation(LinearLayout.HORIZONTAL);
	    this.tabBar.setGravity(Gravity.CENTER_VERTICAL);
	    this.tabBar.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, dipToPx(this.context, 45.0F)));
	    this.tabBar.setBackgroundResource(R.drawable.hi_title_bg);
	    this.leftIcon = new ImageView(this.context);
	    this.leftIcon.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT));
	    this.leftIcon.setScaleType(ImageView.ScaleType.FIT_XY);
	    this.leftIcon.setImageResource(R.drawable.hi_button_title_back_selecter);
	    this.tabBar.addView(this.leftIcon);
	    this.titleView = new TextView(this.context);
	    // Weight 1 lets the title take the space between the two icons and stay centred.
	    LayoutParams titleParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1.0F);
	    this.titleView.setLayoutParams(titleParams);
	    this.titleView.setGravity(Gravity.CENTER);    
	    this.titleView.setTextSize(20.0F);
	    this.titleView.setTextColor(Color.WHITE);
	    this.tabBar.addView(this.titleView);
	    this.rightIcon = new ImageView(this.context);
	    this.rightIcon.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT));
	    this.rightIcon.setScaleType(ImageView.ScaleType.FIT_XY);
	    this.rightIcon.setImageResource(R.drawable.hi_button_menu_selecter);
	    this.rightIcon.setVisibility(View.INVISIBLE);
	    this.tabBar.addView(this.rightIcon);
	    addView(this.tabBar);
	}
		
	/**
	 * When flagSet is true the visibility goes to bottomBar, otherwise to emptyBar; a null bar
	 * means nothing changes.
	 */
	public void setBottomVisible(int visibility)
	{
	    if (isFlagSet())
	    {
	      if (this.bottomBar != null)
	      {
	        this.bottomBar.setVisibility(visibility);
	        return;
	      }    
	    }else if (this.emptyBar != null){
	      this.emptyBar.setVisibility(visibility);
	      return;
	    }   
	}
	
	public void setIconClickListener(View.OnClickListener listener)
	{
	    if (this.leftIcon != null)
	      this.leftIcon.setOnClickListener(listener);
	}

	/**
	 * The view is appended to the right of the right icon.
	 */
	public void addTabContent(View view)
	{
	    if ((view != null) && (this.tabBar != null))
	      this.tabBar.addView(view);
	}
	
	public void setTitle(String title)
	{
	    if (title != null)
	      this.titleView.setText(title);
	}
	
	/**
	 * Each call adds another title bar and content frame, so it is meant to be called once. The
	 * third argument is not read.
	 */
	public void setContentView(String title, View content, int unused){
	    initTabBar();
	    if (title != null)
	      setTitle(title);
	    RelativeLayout contentFrame = new RelativeLayout(this.context);
	    // Weight 1 makes the frame take all height left below the title bar.
	    contentFrame.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1.0F));
	    contentFrame.setBackgroundResource(R.drawable.hi_layout_bg);
	    addView(contentFrame);
	    this.contentLayout = new LinearLayout(this.context);
	    this.contentLayout.setOrientation(LinearLayout.VERTICAL);

	    RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
	    param.addRule(RelativeLayout.ALIGN_PARENT_TOP);
	    this.contentLayout.setLayoutParams(param);
	    contentFrame.addView(this.contentLayout);
	    LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1.0F);
	    this.contentLayout.addView(content, contentParams);
	}
	
	public boolean isFlagSet(){
	    return this.flagSet;
	}
	
	public void setRightIconVisible(int visibility)
	{
	    this.rightIcon.setVisibility(visibility);
	}

	/**
	 * Only swaps the checkbox drawable on backgroundIcon and does not call the superclass, so the
	 * view's own selected state is not changed here. A null backgroundIcon means nothing happens.
	 */
	@Override
	public void setSelected(boolean selected){
	    if (this.backgroundIcon != null)
	    {
	      if (selected){
	        this.backgroundIcon.setBackgroundResource(R.drawable.common_checkbox_checked);
	        return;
	      }
	      this.backgroundIcon.setBackgroundResource(R.drawable.common_checkbox_uncheck);
	    }
	 }

}
