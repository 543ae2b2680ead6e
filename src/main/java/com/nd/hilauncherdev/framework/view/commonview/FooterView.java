/*
 * Builds a horizontal footer bar of buttons, optionally with a checkbox at its right end. initView
 * creates a fixed-height container once; setSingleButton, setButtons or setButtonsWithMenu then
 * clear it and rebuild the buttons, replacing the items list each time. The setItem methods
 * address buttons by their position in that list and find the button and its label inside each
 * wrapper by the ids the builders assign. setSelected only changes the checkbox image, which
 * exists after setButtonsWithMenu has run.
 */
package com.nd.hilauncherdev.framework.view.commonview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;

import java.util.ArrayList;
import java.util.List;

public class FooterView extends LinearLayout {

	/**
	 * Wrapper layouts of the current buttons in creation order; null until one of the three button
	 * setters runs, and the setItem methods call size() on it, so they need such a call first.
	 */
	private List items;
	/**
	 * Set only by createCheckBoxItem; setSelected does nothing while it is null.
	 */
	private ImageView checkBox;
	private LinearLayout container;

	public FooterView(Context context) {
		super(context);
		initView();
	}

	public FooterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	/**
	 * Converts density-independent pixels to pixels, adding 0.5 before the int cast so the result
	 * rounds to nearest: 3dp at density 1.5 gives 4.5 + 0.5 = 5.
	 */
	public static int dpToPx(Context context, float dp) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (0.5F + dp * density);
	}

	/**
	 * The checkbox wrapper is not added to items; the box starts with the unchecked image, and its
	 * 6dp right margin matches the spacing of the buttons.
	 */
	private RelativeLayout createCheckBoxItem(OnClickListener listener) {
		RelativeLayout item = new RelativeLayout(this.mContext);
		LinearLayout box = new LinearLayout(this.mContext);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.setMargins(0, 0, dpToPx(this.mContext, 6.0F), 0);
        box.setLayoutParams(params);
        box.setBackgroundResource(R.drawable.common_checkbox_bg_selector);
        box.setGravity(Gravity.CENTER);
        this.checkBox = new ImageView(this.mContext);
        this.checkBox.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        this.checkBox.setBackgroundResource(R.drawable.common_checkbox_uncheck);
        box.addView(this.checkBox);
        box.setOnClickListener(listener);
        item.addView(box);
        return item;
	}
	
	/**
	 * Builds one weighted button wrapper and appends it to items itself, so items must already be
	 * a list; the caller still adds the returned view to a parent. Style 0 gives the green
	 * background, 1 red and any other value blue.
	 */
	private RelativeLayout createButtonItem(String text, int iconResId, OnClickListener listener, int style) {
		RelativeLayout item = new RelativeLayout(this.mContext);
		// Weight 1 on every button makes them share the row's width equally.
		LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F);
        // Each item has a 6dp right margin and the container has 6dp left padding but none on the
        // right, which gives 6dp at both ends and between items.
        itemParams.setMargins(0, 0, dpToPx(this.mContext, 6.0F), 0);
        item.setLayoutParams(itemParams);
        LinearLayout button = new LinearLayout(this.mContext);
        // setItemEnabled looks the button up by 199 and setItemText finds the label by 299, so
        // these ids must stay in step with those lookups.
        button.setId(199);
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        button.setLayoutParams(buttonParams);
        if(style == 0) {
        	button.setBackgroundResource(R.drawable.common_btn_green_selector);
        } else if(style == 1){
        	button.setBackgroundResource(R.drawable.common_btn_red_selector);
        } else {
        	button.setBackgroundResource(R.drawable.common_btn_blue_selector);
        }
        button.setGravity(Gravity.CENTER);
        TextView label = new TextView(this.mContext);
        label.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        label.setGravity(Gravity.CENTER);
        label.setId(299);
        label.setTextSize(18.0F);
        label.setTextColor(Color.WHITE);
        label.setText(text);
        button.addView(label);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        iconParams.setMargins(dpToPx(this.mContext, 3.0F), 0, 0, 0);
        // Only a positive resource id adds an icon after the label; the setters pass -1 when no
        // icon array is given.
        if (iconResId > 0) {
        	ImageView icon = new ImageView(this.mContext);
        	icon.setLayoutParams(iconParams);
        	icon.setBackgroundResource(iconResId);
        	button.addView(icon);
        }
        button.setOnClickListener(listener);
        item.addView(button);
        this.items.add(item);
        return item;
	}

	/**
	 * Makes the footer full width and adds the 60dp container that every button setter clears and
	 * refills.
	 */
	private void initView() {
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        this.container = new LinearLayout(this.mContext);
        this.container.setOrientation(LinearLayout.HORIZONTAL);
        this.container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(this.mContext, 60.0F)));
        this.container.setBackgroundResource(R.drawable.common_btn_layout_bg);
        this.container.setPadding(dpToPx(this.mContext, 6.0F), dpToPx(this.mContext, 6.0F), 0, dpToPx(this.mContext, 6.0F));
        addView(this.container);
	}

	public void setItemVisibility(int index, int visibility) {
        // An index outside the current items is ignored; indexes count buttons only, in the order
        // they were built.
        if ((index < 0) || (index >= this.items.size()))
          return;
        ((RelativeLayout)this.items.get(index)).setVisibility(visibility);
	}

	public void setItemText(int index, String text) {
		if ((index < 0) || (index >= this.items.size()))
      		return;
		// Finds the label through id 299 inside the wrapper, as created by createButtonItem or
		// setSingleButton.
		TextView label = (TextView)((RelativeLayout)this.items.get(index)).findViewById(299);
	    label.setText(text);
	}

	/**
	 * Enables or disables the inner button with id 199, which carries the click listener and
	 * background selector, rather than the wrapper.
	 */
	public void setItemEnabled(int index, boolean enabled) {
		if ((index < 0) || (index >= this.items.size()))
			return;
		((RelativeLayout)this.items.get(index)).findViewById(199).setEnabled(enabled);
	}

	/**
	 * Replaces all buttons with a single blue button built the same way as createButtonItem, with
	 * the same ids, margin and weight, so the setItem methods work on index 0.
	 */
	public void setSingleButton(String text, int iconResId, OnClickListener listener) {
		this.container.removeAllViews();
		this.items = new ArrayList();
		RelativeLayout item = new RelativeLayout(this.mContext);
	    LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F);
	    itemParams.setMargins(0, 0, dpToPx(this.mContext, 6.0F), 0);
	    item.setLayoutParams(itemParams);
	    LinearLayout button = new LinearLayout(this.mContext);
	    button.setId(199);
	    RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
	    button.setLayoutParams(buttonParams);
	    button.setBackgroundResource(R.drawable.common_btn_blue_selector);
	    button.setGravity(Gravity.CENTER);
	    TextView label = new TextView(this.mContext);
	    label.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	    label.setGravity(Gravity.CENTER);
	    label.setId(299);
	    label.setTextSize(18.0F);
	    label.setTextColor(Color.WHITE);
	    label.setText(text);
	    button.addView(label);
	    LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	    iconParams.setMargins(dpToPx(this.mContext, 3.0F), 0, 0, 0);
	    if (iconResId > 0) {
	    	ImageView icon = new ImageView(this.mContext);
	    	icon.setLayoutParams(iconParams);
	    	icon.setBackgroundResource(iconResId);
	    	button.addView(icon);
	    }
	    button.setOnClickListener(listener);
	    item.addView(button);
	    this.items.add(item);
	    this.container.addView(item);
	}

	/**
	 * Rebuilds the footer as one blue button per text. A non-null iconResIds or listeners array
	 * must be at least as long as texts; a null array or a null entry leaves that button without
	 * an icon or listener.
	 */
	public void setButtons(String[] texts, int[] iconResIds, OnClickListener[] listeners) {
		this.container.removeAllViews();
	    this.items = new ArrayList();
	    for (int i = 0; ; i++) {
		    if (i >= texts.length) {
		        return;
		    }
		    int iconResId = -1;
		    if(iconResIds != null) {
		    	iconResId = iconResIds[i];
		    }
		    if ((listeners == null) || (listeners[i] == null)) {
		        this.container.addView(createButtonItem(texts[i], iconResId, null, 3));
		        continue;
		    }
		    this.container.addView(createButtonItem(texts[i], iconResId, listeners[i], 3));
	    }
	}

	/**
	 * Right-aligned 54dp checkbox with the buttons filling the
	 * space to its left (LEFT_OF id 99). The checkbox is not added to items, so
	 * item indexes count buttons only.
	 */
	public void setButtonsWithMenu(String[] texts, int[] iconResIds, OnClickListener[] listeners, OnClickListener menuListener) {
	    this.container.removeAllViews();
	    this.items = new ArrayList();
	    RelativeLayout root = new RelativeLayout(this.mContext);
	    root.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
	    this.container.addView(root);
	    RelativeLayout.LayoutParams checkBoxParams = new RelativeLayout.LayoutParams(dpToPx(this.mContext, 54.0F), RelativeLayout.LayoutParams.MATCH_PARENT);
	    checkBoxParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
	    RelativeLayout checkBoxItem = createCheckBoxItem(menuListener);
	    // The id must be set before the LEFT_OF rule below reads it through getId().
	    checkBoxItem.setId(99);
	    checkBoxItem.setLayoutParams(checkBoxParams);
	    root.addView(checkBoxItem);
	    RelativeLayout.LayoutParams buttonsParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
	    LinearLayout buttons = new LinearLayout(this.mContext);
	    buttons.setOrientation(LinearLayout.HORIZONTAL);
	    buttonsParams.addRule(RelativeLayout.LEFT_OF, checkBoxItem.getId());
	    buttons.setLayoutParams(buttonsParams);
	    root.addView(buttons);
	    for (int i = 0; ; i++) {
		    if (i >= texts.length) {
		        return;
		    }
		    int iconResId = -1;
		    if(iconResIds != null) {
		    	iconResId = iconResIds[i];
		    }
		    int style;
		    // Styles alternate by position: even indexes get green and odd ones red, so three
		    // buttons come out green, red, green.
		    if ((i % 2) == 1) {
		    	style = 1;
		    } else {
		    	style = 0;
		    }
		    if ((listeners == null) || (listeners[i] == null)) {
		    	buttons.addView(createButtonItem(texts[i], iconResId, null, style));
		        continue;
		    }
		    buttons.addView(createButtonItem(texts[i], iconResId, listeners[i], style));
	    }
	}

	/**
	 * Overrides View.setSelected without calling super, so only the checkbox image changes and the
	 * footer's own selected state does not.
	 */
	@Override
	public void setSelected(boolean selected) {
		if (this.checkBox == null)
			return;
		if (selected){
		      this.checkBox.setBackgroundResource(R.drawable.common_checkbox_checked);
		      return;
		}
		this.checkBox.setBackgroundResource(R.drawable.common_checkbox_uncheck);
	}
}
