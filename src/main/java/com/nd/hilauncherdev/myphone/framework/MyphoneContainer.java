/*
 * Builds a vertical screen frame in code: a title bar, a content area that fills the remaining
 * height, and optional bottom rows of coloured buttons. setContent must run first, because it
 * creates the title bar and the contentLayout that both row builders append to. Every button from
 * either row goes into one shared itemViews list, so the index-based methods address buttons in
 * creation order across both rows. An edit-mode flag picks which bottom row shows: the plain
 * button row normally, or the checkable row with its check box in edit mode.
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

import java.util.ArrayList;
import java.util.List;

public class MyphoneContainer extends LinearLayout {
	private LinearLayout titleBar;
	private ImageView backButton;
	
	private TextView titleView;
	private LinearLayout contentLayout;
	
	private ImageView checkBox;
	
	private LinearLayout buttonLayout;
	
	private LinearLayout menuContainer;
	private ImageView menuIcon;
	
	private LinearLayout checkableLayout;
	
	private int textColor = Color.WHITE;
	
	private Context context;
	
	/**
	 * Read by setBottomVisibility to decide which row it changes. Only setEditMode writes it.
	 */
	private boolean editMode;
	
	/**
	 * Item roots in the order createItem built them. The list is created by the first addButtonRow
	 * or addCheckableRow call, so the index methods depend on one of those having run. Example: a
	 * three-button row added before a two-button checkable row gives indices 0 to 2 for the plain
	 * buttons and 3 to 4 for the checkable ones.
	 */
	private List itemViews;
	
	public MyphoneContainer(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public MyphoneContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }
	
    /**
     * The parameter named px holds dp, and the result is rounded half up. With density 1.5, 45 dp
     * gives 45 * 1.5 + 0.5 = 68.0, which casts to 68.
     */
    private int dipToPx(Context context, float px) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (px * density + 0.5f);
	}
    
    // type: 0 green, 1 red, anything else blue
    private RelativeLayout createItem(String title, int iconId, OnClickListener listener, int type) {
    	// Builds one button: a root holding a coloured layout (id 199) with the title text (id
    	// 299) and, for a positive iconId, an icon to its right. The ids let the index methods
    	// find these parts inside a root. The root is appended to itemViews, which must already
    	// exist.
    	RelativeLayout root = new RelativeLayout(context);
		// MATCH_PARENT width with weight 1 makes the buttons share the row's width. The 6 dp right
		// margin, paired with the row's 6 dp left padding and zero right padding, gives even 6 dp
		// gaps.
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
      
		// Callers pass -1 when there is no icons array, so the icon is skipped.
		if (iconId > 0) {
			ImageView imageIcon = new ImageView(context);
			imageIcon.setLayoutParams(paramsIcon);
			imageIcon.setBackgroundResource(iconId);
			
			textLayout.addView(imageIcon);
		}
		
		// The listener goes on the coloured layout, and that same view is the one setItemEnabled
		// toggles.
		textLayout.setOnClickListener(listener);
		
		root.addView(textLayout);
		
		itemViews.add(root);
		return root;
    }
    
	/**
	 * Only sizes and orients the frame. The title bar views stay null until setContent builds
	 * them.
	 */
	private void init() {
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)); 
		setOrientation(LinearLayout.VERTICAL);
	}
	
	/**
	 * Stores the image in checkBox for setSelected to redraw. The caller replaces the returned
	 * root's params with its own 54 dp right-aligned ones.
	 */
	private RelativeLayout createCheckItem(OnClickListener listener) {
    	RelativeLayout root = new RelativeLayout(context);

    	LinearLayout checkLayout = new LinearLayout(context);
    	
    	RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    	params.setMargins(0, 0, dipToPx(context, 6), 0);
    	
		checkLayout.setLayoutParams(params);
		
		checkLayout.setBackgroundResource(R.drawable.common_checkbox_bg_selector);
		
		checkLayout.setGravity(Gravity.CENTER);
		
		checkBox = new ImageView(context); 
		
		LinearLayout.LayoutParams paramsCheckBox = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		checkBox.setLayoutParams(paramsCheckBox);
		
		checkBox.setBackgroundResource(R.drawable.common_checkbox_uncheck);

		checkLayout.addView(checkBox);
		
		checkLayout.setOnClickListener(listener);
		
		root.addView(checkLayout);
		
		return root;
    }
	
	/**
	 * Adds the 45 dp title bar as the first child: back button, then the title taking the leftover
	 * width by weight 1, then a 50 dp menu slot. The slot starts INVISIBLE rather than GONE, so it
	 * keeps its width while hidden.
	 */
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
		
		menuContainer.setVisibility(INVISIBLE);
		menuContainer.addView(menuIcon);
		
		titleBar.addView(menuContainer);
		
		addView(titleBar);
	}
	
	/**
	 * Null checks like this one make several setters no-ops before setContent. setTitle and the
	 * menu methods have no such check and need setContent to have run first.
	 */
	public void setTitleBarVisibility(int visibility) {
		if (titleBar != null) {
			titleBar.setVisibility(visibility);
		}
	}
	
	public void setItemVisibility(int index, int visibility) {
		if (index >= 0 && index < itemViews.size()) {
			RelativeLayout item = (RelativeLayout)itemViews.get(index);
			item.setVisibility(visibility);
		}
	}
	
	public void setItemText(int index, String text) {
		if (index >= 0 && index < itemViews.size()) {
			RelativeLayout item = (RelativeLayout)itemViews.get(index);
			TextView textView = (TextView)item.findViewById(299);
			textView.setText(text);
		}
	}
	
	public void setItemEnabled(int index, boolean enabled) {
		if (index >= 0 && index < itemViews.size()) {
			RelativeLayout item = (RelativeLayout)itemViews.get(index);
			// Disables the coloured layout that carries the click listener, and a disabled view
			// delivers no clicks.
			View text = item.findViewById(199);
			text.setEnabled(enabled);
		}
	}
	
	public void setBackClickListener(OnClickListener listener) {
		if (backButton != null) {
			backButton.setOnClickListener(listener);
		}
	}
	
	public void addTitleBarView(View view) {
		if (view != null && titleBar != null) {
			titleBar.addView(view);
		}
	}
	
	public void setTitle(String title) {
		if (title != null) {
			titleView.setText(title);
		}
	}
	
	/**
	 * Creates the title bar and contentLayout, so it must precede the title and row methods. The
	 * given view takes weight 1 inside contentLayout, so rows added later keep their fixed 60 dp
	 * height at the bottom.
	 */
	public void setContent(String title, View view, int rightMarginInPx) {
		initTitleBar();
		
		if (title != null) {
			setTitle(title);
		}
		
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
		
		LayoutParams paramsView = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f);
		contentLayout.addView(view, paramsView);
	}
	
	/**
	 * Hiding with GONE lets whichever row is shown take the bottom slot. Rows that have not been
	 * added are skipped.
	 */
	public void setEditMode(boolean enable) {
		editMode = enable;
		if (enable) {
			if (checkableLayout != null) {
				checkableLayout.setVisibility(VISIBLE);
			}
			
			if (buttonLayout != null) {
				buttonLayout.setVisibility(GONE);
			}
			
		} else {
			if (buttonLayout != null) {
				buttonLayout.setVisibility(VISIBLE);
			}
			
			
			if (checkableLayout != null) {
				checkableLayout.setVisibility(GONE);	
			}
		}
	}
	
	/**
	 * Appends a row of blue buttons below the content view; type 3 falls to the blue case. A
	 * non-null icons or listeners array needs at least text.length entries. A null listener entry
	 * leaves that button without a listener.
	 */
	public void addButtonRow(String[] text, int[] icons, OnClickListener[] listeners) {
		if (text != null) {
			if (itemViews == null) {
				itemViews = new ArrayList();
			}
			
			// Each call replaces this reference, so the visibility methods act on the latest row
			// only.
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
	 * Builds the edit-mode row, hidden until setEditMode(true). The last parameter handles the
	 * check box, pinned right at 54 dp, and the items sit to its left. Colours alternate by
	 * position: i = 0 gives (0 + 1) % 2 = 1, so green; i = 1 gives 2 % 2 = 0, so red.
	 */
	public void addCheckableRow(String[] text, int[] icons, OnClickListener[] listeners, OnClickListener listener) {
		if (text != null) {
			if (itemViews == null) {
				itemViews = new ArrayList();
			}
			
			checkableLayout = new LinearLayout(context);
			LayoutParams params = new LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dipToPx(context, 60));
			
			checkableLayout.setBackgroundResource(R.drawable.common_btn_layout_bg);
			checkableLayout.setPadding(dipToPx(context, 6), dipToPx(context, 6), 0, dipToPx(context, 6));
			checkableLayout.setLayoutParams(params);
			checkableLayout.setOrientation(LinearLayout.HORIZONTAL);
			checkableLayout.setGravity(Gravity.CENTER);
			
			contentLayout.addView(checkableLayout);
			checkableLayout.setVisibility(GONE);
			
			RelativeLayout root = new RelativeLayout(context);
			root.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			checkableLayout.addView(root);
			
			android.widget.RelativeLayout.LayoutParams paramsRoot = new RelativeLayout.LayoutParams(dipToPx(context, 54), LayoutParams.MATCH_PARENT);
			paramsRoot.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			RelativeLayout checkItem = createCheckItem(listener);
			// This id is what the LEFT_OF rule below uses to keep the items clear of the check
			// box.
			checkItem.setId(99);
			checkItem.setLayoutParams(paramsRoot);
			root.addView(checkItem);
			
			android.widget.RelativeLayout.LayoutParams paramsRoot1 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			
			LinearLayout linearLayout = new LinearLayout(context);
			linearLayout.setOrientation(LinearLayout.HORIZONTAL);
			paramsRoot1.addRule(RelativeLayout.LEFT_OF, checkItem.getId());
			linearLayout.setLayoutParams(paramsRoot1);
			root.addView(linearLayout);
			
			for (int i = 0; i < text.length; i++) {
				int icon = -1;
				if (icons != null) {
					icon = icons[i];
				}
				
				int type = 0;
				if ((i + 1) % 2 == 0) {
					type = 1;
				} 
				
				RelativeLayout item = null;
				if (listeners != null && listeners[i] != null) {
					item = createItem(text[i], icon, listeners[i], type);
					linearLayout.addView(item);
				} else {
					item = createItem(text[i], icon, null, type);
					linearLayout.addView(item);
				}
			}
		}
	}
	
	public boolean isEditMode() {
		return editMode;
	}
	
	/**
	 * The mode decides which row changes. A later setEditMode call overwrites the visibility set
	 * here.
	 */
	public void setBottomVisibility(int visibility) {
		if (isEditMode()) {
			if (checkableLayout != null) {
				checkableLayout.setVisibility(visibility);
			}
		} else {
			if (buttonLayout != null) {
				buttonLayout.setVisibility(visibility);
			}
		}
	}
	
	public void setMenuClickListener(OnClickListener listener) {
		menuContainer.setOnClickListener(listener);
	}
	
	public void setTitleGravity(int gravity) {
		if (titleView != null) {
			titleView.setGravity(gravity);
		}
	}
	
	public void setMenuVisibility(int visibility) {
		menuContainer.setVisibility(visibility);
	}
	
	public void setMenuIcon(int resId) {
		menuIcon.setImageResource(resId);
	}
	
	/**
	 * Returns an empty string rather than null for an index outside itemViews.
	 */
	public CharSequence getItemText(int index) {
		if (index >= 0 && index < itemViews.size()) {
			RelativeLayout item = (RelativeLayout)itemViews.get(index);
			TextView textView = (TextView)item.findViewById(299);
			return textView.getText();
		} else {
			return "";
		}
	}
	
	public View getItem(int index) {
		if (index >= 0 && index < itemViews.size()) {
			return (View)itemViews.get(index);
		} else {
			return null;
		}
	}
	
	 /**
	  * Only redraws the image from the latest createCheckItem, as checked or unchecked. Before any
	  * checkable row exists, it does nothing.
	  */
	 @Override
	 public void setSelected(boolean selected) {
		 if (checkBox != null) {
			 if (selected) {
				 checkBox.setBackgroundResource(R.drawable.common_checkbox_checked);
			 } else {
				 checkBox.setBackgroundResource(R.drawable.common_checkbox_uncheck);
			 }
		 }
	 }
}
