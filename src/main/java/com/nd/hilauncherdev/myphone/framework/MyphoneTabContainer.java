/*
 * Builds a vertical tabbed screen in code. The title bar is made in the constructor, and
 * setPagerContent later adds a content area with a 40 dp tab strip above a pager that fills the
 * rest. The tab strip and pager are created up front but only attached by setPagerContent, which
 * can swap in a caller's pager before linking the two both ways. addButtonRow needs
 * setPagerContent first, since it appends below the pager, and it records its buttons for
 * addItemView.
 */
package com.nd.hilauncherdev.myphone.framework;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.framework.view.MyPhoneViewPager;
import com.nd.hilauncherdev.framework.view.MyPhoneViewPagerTab;
import com.nd.hilauncherdev.framework.view.OnPositionChangedListener;

import java.util.ArrayList;
import java.util.List;

public class MyphoneTabContainer extends LinearLayout {
	private LinearLayout titleBar;
	private ImageView backButton;
	private TextView titleView;
	private LinearLayout contentLayout;
	
	private LinearLayout buttonLayout;
	
	
	private LinearLayout menuContainer;
	private ImageView menuIcon;
	
	private int textColor = Color.WHITE;
	
	private Context context;
	
	/**
	 * Button roots in creation order. The list is created by the first addButtonRow, and
	 * addItemView relies on it.
	 */
	private List itemViews;
	
	private MyPhoneViewPagerTab tabs;
	private MyPhoneViewPager pager;
	
	public MyphoneTabContainer(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public MyphoneTabContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }
	
    /**
     * Rounds half up. For example, 40 dp at density 2 gives 40 * 2 + 0.5 = 80.5, which casts to
     * 80.
     */
    public static int dipToPx(Context context, float px) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (px * density + 0.5f);
	}
    
    // type: 0 green, 1 red, anything else blue
    private RelativeLayout createItem(String title, int iconId, OnClickListener listener, int type) {
    	// Builds one button: a coloured layout (id 199) holding the title (id 299) and, for a
    	// positive iconId, an icon. The root is recorded in itemViews, which must already exist.
    	RelativeLayout root = new RelativeLayout(context);
		// Weight 1 with MATCH_PARENT width makes the buttons in a row share its width equally.
		LinearLayout.LayoutParams paramsRoot = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
		paramsRoot.setMargins(0, 0, dipToPx(context, 6), 0);
		root.setLayoutParams(paramsRoot);
		
    	LinearLayout textLayout = new LinearLayout(context);
    	textLayout.setId(199);
    	
    	RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    
		textLayout.setLayoutParams(params);
		
		if (type == 0) {
			textLayout.setBackgroundResource(R.drawable.common_btn_green_selector);
		} else if (type == 1) {
			textLayout.setBackgroundResource(R.drawable.common_btn_red_selector);
		} else {
			textLayout.setBackgroundResource(R.drawable.common_btn_blue_selector);
		} 
		
		textLayout.setGravity(Gravity.CENTER);
		
		TextView textView = new TextView(context); 
		textView.setId(299); 
		LinearLayout.LayoutParams paramsText = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		textView.setLayoutParams(paramsText);
		textView.setGravity(Gravity.CENTER);
		textView.setTextSize(18);
		textView.setTextColor(textColor);
		textView.setText(title);
		
		textLayout.addView(textView);
		
		LinearLayout.LayoutParams paramsIcon = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);  
		paramsIcon.setMargins(dipToPx(context, 3), 0, 0, 0);  
      
		if (iconId > 0) {
			ImageView imageIcon = new ImageView(context);
			imageIcon.setLayoutParams(paramsIcon);
			imageIcon.setBackgroundResource(iconId);
			
			textLayout.addView(imageIcon);
		}
		
		textLayout.setOnClickListener(listener);
		
		root.addView(textLayout);
		
		itemViews.add(root);
		return root;
    }
    
    /**
     * Adds each page view to the pager as a direct child, sets the tab titles, then links the tab
     * strip and pager to each other.
     */
    private void initPager(String title, View[] fragments, String[] tabTitles) {
    	titleView.setText(title);
    	if (fragments != null) {
    		for (View view : fragments) {
    			pager.addView(view);
    		}
    	}
    	
		tabs.setTitles(tabTitles);
		tabs.setViewPager(pager);
		pager.setTab(tabs);
    }
    
	/**
	 * Building the title bar here means the back and menu methods work right after construction.
	 * The tabs and pager are made but not yet added to the hierarchy.
	 */
	private void init() {
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)); 
		setOrientation(LinearLayout.VERTICAL);
		
		initTitleBar();
		initTabs();
	}
	
	private void initTitleBar() {
		titleBar = new LinearLayout(context);
		titleBar.setOrientation(LinearLayout.HORIZONTAL);
		titleBar.setGravity(Gravity.CENTER_VERTICAL);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, dipToPx(context, 45));
		titleBar.setLayoutParams(params);
		titleBar.setBackgroundResource(R.drawable.common_title_bg);
		
		backButton = new ImageView(context);
		LayoutParams backParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		backButton.setLayoutParams(backParams);
		backButton.setScaleType(ScaleType.FIT_XY);
		backButton.setImageResource(R.drawable.common_back_selector);
		titleBar.addView(backButton);
		
		titleView = new TextView(context);
		LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
                1);
		titleView.setLayoutParams(titleParams);
		
		titleView.setGravity(Gravity.CENTER);
		
		titleView.setTextSize(20);
		titleView.setTextColor(Color.WHITE);
		
		titleBar.addView(titleView);
		
		menuContainer = new LinearLayout(context);
		menuContainer.setLayoutParams(new LayoutParams(dipToPx(context, 50), LayoutParams.MATCH_PARENT));
		menuContainer.setGravity(Gravity.CENTER);
		menuContainer.setBackgroundResource(R.drawable.common_menu_selector);
		
		menuIcon = new ImageView(context);
		menuIcon.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		menuIcon.setImageResource(R.drawable.common_sort_menu);
		
		// The slot starts INVISIBLE, so it keeps its 50 dp width until setMenuVisibility changes
		// it.
		menuContainer.setVisibility(INVISIBLE);
		menuContainer.addView(menuIcon);
		
		titleBar.addView(menuContainer);
		
		addView(titleBar);
	}
	
	private void initTabs() {
		tabs = new MyPhoneViewPagerTab(context);
		LayoutParams tabParams = new LayoutParams(LayoutParams.MATCH_PARENT, dipToPx(context, 40));
		tabs.setLayoutParams(tabParams);
		
		pager = new MyPhoneViewPager(context);
		LayoutParams pagerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
		pager.setLayoutParams(pagerParams);
	}
	
	public MyPhoneViewPagerTab getTabs() {
		return tabs;
	}
	
	/**
	 * Sets the starting tab and page together. Any exception is printed and swallowed.
	 */
	public void setCurrentIndex(int index) {
		try {
			tabs.setInitialTab(index);
			pager.setInitialPage(index);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Stacks the view inside an existing button's root. With no rules it sits at the top-left over
	 * the coloured layout. The index must name a button made by addButtonRow.
	 */
	public void addItemView(int index, View view) {
		if (view != null) {
			RelativeLayout root = (RelativeLayout)itemViews.get(index);
			root.addView(view);
		}
	}
	
	public void setBackClickListener(OnClickListener listener) {
		backButton.setOnClickListener(listener);
	}

	public void setOnPageChangeListener(OnPositionChangedListener listener) {
		pager.setPageChangeListener(listener);
	}
	
	/**
	 * Hides only the menu icon, not its 50 dp slot, then appends the view at the right end of the
	 * bar.
	 */
	public void addTitleBarView(View view) {
		menuIcon.setVisibility(View.GONE);
		if (view != null) {
			titleBar.addView(view);
		}
	}
	
	/**
	 * Call this once, before addButtonRow. A non-null targetPager replaces the internal one, so
	 * getPager and setOnPageChangeListener refer to it afterwards, and it is added with its own
	 * params. A null fragments array adds no pages, but the tabs are still titled and linked.
	 */
	public void setPagerContent(MyPhoneViewPager targetPager, String title, View[] fragments, String[] tabTitles) {
		RelativeLayout content = new RelativeLayout(context);
		content.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1));
		content.setBackgroundResource(R.drawable.myphone_bg_color);
		addView(content);
		
		contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		
		android.widget.RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		contentLayout.setLayoutParams(params);  
		
		content.addView(contentLayout);
		
		contentLayout.addView(tabs);
		if (targetPager != null) {
			pager = targetPager;
		}
		contentLayout.addView(pager);
		
		initPager(title, fragments, tabTitles);
	}
	
	
	/**
	 * Appends a row of blue buttons (type 3) under the pager. A non-null icons or listeners array
	 * needs at least text.length entries.
	 */
	public void addButtonRow(String[] text, int[] icons, OnClickListener[] listeners) {
		if (text != null) {
			if (itemViews == null) {
				itemViews = new ArrayList();
			}
			
			buttonLayout = new LinearLayout(context);
			LayoutParams params = new LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dipToPx(context, 60));
			buttonLayout.setGravity(Gravity.CENTER);
			buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
			buttonLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dipToPx(context, 60)));
			buttonLayout.setBackgroundResource(R.drawable.common_btn_layout_bg);
			buttonLayout.setPadding(dipToPx(context, 6), dipToPx(context, 6), 0, dipToPx(context, 6));
			buttonLayout.setLayoutParams(params);
			
			contentLayout.addView(buttonLayout);
			
			for (int i = 0; i < text.length; i++) {
				int icon = -1;
				if (icons != null) {
					icon = icons[i];
				}

				RelativeLayout item = null;
				if (listeners != null && listeners[i] != null) {
					item = createItem(text[i], icon, listeners[i], 3);
					buttonLayout.addView(item);
				} else {
					item = createItem(text[i], icon, null, 3);
					buttonLayout.addView(item);
				}
			}
		}
	}
	
	/**
	 * Returns the caller's pager if setPagerContent swapped one in, otherwise the one made in
	 * initTabs.
	 */
	public MyPhoneViewPager getPager() {
		return pager;
	}
	
	public void setMenuVisibility(int visibility) {
		menuContainer.setVisibility(visibility);
	}
	
	
	public void setMenuClickListener(OnClickListener listener) {
		menuContainer.setOnClickListener(listener);
	}
	

	public void setMenuIcon(int resId) {
		menuIcon.setImageResource(resId);
	}
}
