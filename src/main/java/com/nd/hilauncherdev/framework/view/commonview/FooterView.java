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

/**
 * Bottom button bar. Each setter clears the container and rebuilds the items list, so indexes
 * given to setItemText, setItemEnabled and setItemVisibility refer to the most recent set call.
 */
public class FooterView extends LinearLayout {

	private List items;
	private ImageView checkBox;
	private LinearLayout container;

	public FooterView(Context paramContext) {
		super(paramContext);
		initView();
	}

	public FooterView(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
		initView();
	}

	/**
	 * Adds 0.5 before truncating to round to the nearest pixel: 6dp at density 1.5 gives
	 * (int)(9.5) = 9.
	 */
	public static int dpToPx(Context paramContext, float paramFloat) {
		float f = paramContext.getResources().getDisplayMetrics().density;
		return (int) (0.5F + paramFloat * f);
	}

	/**
	 * Builds the square checkbox used by setButtonsWithMenu and stores its image in checkBox so
	 * setSelected can swap the drawable later.
	 */
	private RelativeLayout createCheckBoxItem(OnClickListener paramOnClickListener) {
		RelativeLayout localRelativeLayout = new RelativeLayout(this.mContext);
		LinearLayout localLinearLayout = new LinearLayout(this.mContext);
        RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        localLayoutParams.setMargins(0, 0, dpToPx(this.mContext, 6.0F), 0);
        localLinearLayout.setLayoutParams(localLayoutParams);
        localLinearLayout.setBackgroundResource(R.drawable.common_checkbox_bg_selector);
        localLinearLayout.setGravity(Gravity.CENTER);
        this.checkBox = new ImageView(this.mContext);
        this.checkBox.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        this.checkBox.setBackgroundResource(R.drawable.common_checkbox_uncheck);
        localLinearLayout.addView(this.checkBox);
        localLinearLayout.setOnClickListener(paramOnClickListener);
        localRelativeLayout.addView(localLinearLayout);
        return localRelativeLayout;
	}
	
	/**
	 * Style 0 is green, 1 is red, anything else blue. Ids 199 (background) and 299 (label) are
	 * looked up again by setItemEnabled and setItemText, so they must stay unique within one item.
	 */
	private RelativeLayout createButtonItem(String paramString, int paramInt1, OnClickListener paramOnClickListener, int paramInt2) {
		RelativeLayout localRelativeLayout = new RelativeLayout(this.mContext);
		LinearLayout.LayoutParams localLayoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F);
        localLayoutParams1.setMargins(0, 0, dpToPx(this.mContext, 6.0F), 0);
        localRelativeLayout.setLayoutParams(localLayoutParams1);
        LinearLayout localLinearLayout = new LinearLayout(this.mContext);
        localLinearLayout.setId(199);
        RelativeLayout.LayoutParams localLayoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        localLinearLayout.setLayoutParams(localLayoutParams2);
        if(paramInt2 == 0) {
        	localLinearLayout.setBackgroundResource(R.drawable.common_btn_green_selector);
        } else if(paramInt2 == 1){
        	localLinearLayout.setBackgroundResource(R.drawable.common_btn_red_selector);
        } else {
        	localLinearLayout.setBackgroundResource(R.drawable.common_btn_blue_selector);
        }
        localLinearLayout.setGravity(Gravity.CENTER);
        TextView localTextView = new TextView(this.mContext);
        localTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        localTextView.setGravity(Gravity.CENTER);
        localTextView.setId(299);
        localTextView.setTextSize(18.0F);
        localTextView.setTextColor(Color.WHITE);
        localTextView.setText(paramString);
        localLinearLayout.addView(localTextView);
        LinearLayout.LayoutParams localLayoutParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        localLayoutParams3.setMargins(dpToPx(this.mContext, 3.0F), 0, 0, 0);
        // Only a positive resource id adds an icon; setButtons passes -1 when no icon array is
        // given.
        if (paramInt1 > 0) {
        	ImageView localImageView = new ImageView(this.mContext);
        	localImageView.setLayoutParams(localLayoutParams3);
        	localImageView.setBackgroundResource(paramInt1);
        	localLinearLayout.addView(localImageView);
        }
        localLinearLayout.setOnClickListener(paramOnClickListener);
        localRelativeLayout.addView(localLinearLayout);
        // Registers the item for index-based access; items must already be a list, which every
        // public setter assigns first.
        this.items.add(localRelativeLayout);
        return localRelativeLayout;
	}

	/**
	 * The container is a fixed 60dp high with no right padding, because every button already
	 * carries a 6dp right margin.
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

	/**
	 * Out-of-range indexes are ignored, but items is null until one of the set methods has run.
	 */
	public void setItemVisibility(int paramInt1, int paramInt2) {
        if ((paramInt1 < 0) || (paramInt1 >= this.items.size()))
          return;
        ((RelativeLayout)this.items.get(paramInt1)).setVisibility(paramInt2);
	}

	public void setItemText(int paramInt, String paramString) {
		if ((paramInt < 0) || (paramInt >= this.items.size()))
      		return;
		TextView localTextView = (TextView)((RelativeLayout)this.items.get(paramInt)).findViewById(299);
	    localTextView.setText(paramString);
	}

	public void setItemEnabled(int paramInt, boolean paramBoolean) {
		if ((paramInt < 0) || (paramInt >= this.items.size()))
			return;
		((RelativeLayout)this.items.get(paramInt)).findViewById(199).setEnabled(paramBoolean);
	}

	/**
	 * Same layout as createButtonItem with style blue, built inline rather than through it.
	 */
	public void setSingleButton(String paramString, int paramInt, OnClickListener paramOnClickListener) {
		this.container.removeAllViews();
		this.items = new ArrayList();
		RelativeLayout localRelativeLayout = new RelativeLayout(this.mContext);
	    LinearLayout.LayoutParams localLayoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F);
	    localLayoutParams1.setMargins(0, 0, dpToPx(this.mContext, 6.0F), 0);
	    localRelativeLayout.setLayoutParams(localLayoutParams1);
	    LinearLayout localLinearLayout = new LinearLayout(this.mContext);
	    localLinearLayout.setId(199);
	    RelativeLayout.LayoutParams localLayoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
	    localLinearLayout.setLayoutParams(localLayoutParams2);
	    localLinearLayout.setBackgroundResource(R.drawable.common_btn_blue_selector);
	    localLinearLayout.setGravity(Gravity.CENTER);
	    TextView localTextView = new TextView(this.mContext);
	    localTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	    localTextView.setGravity(Gravity.CENTER);
	    localTextView.setId(299);
	    localTextView.setTextSize(18.0F);
	    localTextView.setTextColor(Color.WHITE);
	    localTextView.setText(paramString);
	    localLinearLayout.addView(localTextView);
	    LinearLayout.LayoutParams localLayoutParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	    localLayoutParams3.setMargins(dpToPx(this.mContext, 3.0F), 0, 0, 0);
	    if (paramInt > 0) {
	    	ImageView localImageView = new ImageView(this.mContext);
	    	localImageView.setLayoutParams(localLayoutParams3);
	    	localImageView.setBackgroundResource(paramInt);
	    	localLinearLayout.addView(localImageView);
	    }
	    localLinearLayout.setOnClickListener(paramOnClickListener);
	    localRelativeLayout.addView(localLinearLayout);
	    this.items.add(localRelativeLayout);
	    this.container.addView(localRelativeLayout);
	}

	/**
	 * Icon and listener arrays are optional, but when given they must be at least as long as the
	 * labels array or indexing throws.
	 */
	public void setButtons(String[] paramArrayOfString, int[] paramArrayOfInt, OnClickListener[] paramArrayOfOnClickListener) {
		this.container.removeAllViews();
	    this.items = new ArrayList();
	    for (int i = 0; ; i++) {
		    if (i >= paramArrayOfString.length) {
		        return;
		    }
		    int j = -1;
		    if(paramArrayOfInt != null) {
		    	j = paramArrayOfInt[i];
		    }
		    // A missing listener leaves the button with a null click listener.
		    if ((paramArrayOfOnClickListener == null) || (paramArrayOfOnClickListener[i] == null)) {
		        this.container.addView(createButtonItem(paramArrayOfString[i], j, null, 3));
		        continue;
		    }
		    this.container.addView(createButtonItem(paramArrayOfString[i], j, paramArrayOfOnClickListener[i], 3));
	    }
	}

	/**
	 * Right-aligned 54dp checkbox (rule 11 is ALIGN_PARENT_RIGHT) with the buttons filling the
	 * space to its left (rule 0 is LEFT_OF, using id 99). The checkbox is not added to items, so
	 * item indexes count buttons only.
	 */
	public void setButtonsWithMenu(String[] paramArrayOfString, int[] paramArrayOfInt, OnClickListener[] paramArrayOfOnClickListener, OnClickListener paramOnClickListener) {
	    this.container.removeAllViews();
	    this.items = new ArrayList();
	    RelativeLayout localRelativeLayout = new RelativeLayout(this.mContext);
	    localRelativeLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
	    this.container.addView(localRelativeLayout);
	    RelativeLayout.LayoutParams localLayoutParams1 = new RelativeLayout.LayoutParams(dpToPx(this.mContext, 54.0F), -1);
	    localLayoutParams1.addRule(11);
	    RelativeLayout localRelativeLayout1 = createCheckBoxItem(paramOnClickListener);
	    localRelativeLayout1.setId(99);
	    localRelativeLayout1.setLayoutParams(localLayoutParams1);
	    localRelativeLayout.addView(localRelativeLayout1);
	    RelativeLayout.LayoutParams localLayoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
	    LinearLayout localLinearLayout = new LinearLayout(this.mContext);
	    localLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
	    localLayoutParams2.addRule(0, localRelativeLayout1.getId());
	    localLinearLayout.setLayoutParams(localLayoutParams2);
	    localRelativeLayout.addView(localLinearLayout);
	    for (int i = 0; ; i++) {
		    if (i >= paramArrayOfString.length) {
		        return;
		    }
		    int j = -1;
		    if(paramArrayOfInt != null) {
		    	j = paramArrayOfInt[i];
		    }
		    int k;
		    // Alternates styles: even positions green, odd positions red.
		    if ((i % 2) == 1) {
		    	k = 1;
		    } else {
		    	k = 0;
		    }
		    if ((paramArrayOfOnClickListener == null) || (paramArrayOfOnClickListener[i] == null)) {
		    	localLinearLayout.addView(createButtonItem(paramArrayOfString[i], j, null, k));
		        continue;
		    }
		    localLinearLayout.addView(createButtonItem(paramArrayOfString[i], j, paramArrayOfOnClickListener[i], k));
	    }
	}

	/**
	 * Only changes the checkbox image, and does nothing until setButtonsWithMenu has created it.
	 * It does not forward to the base class selected state.
	 */
	@Override
	public void setSelected(boolean paramBoolean) {
		if (this.checkBox == null)
			return;
		if (paramBoolean){
		      this.checkBox.setBackgroundResource(R.drawable.common_checkbox_checked);
		      return;
		}
		this.checkBox.setBackgroundResource(R.drawable.common_checkbox_uncheck);
	}
}
