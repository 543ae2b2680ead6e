/*
 * Builds the dialog for choosing the app name font size: a preview text, a seek bar covering sizes
 * 10 to 50, and confirm, cancel and reset buttons. The chosen size lives in currentSize, which
 * FontSizeSeekListener updates as the bar moves and ConfirmClickListener stores in
 * PersonalSettings. ResetSizeClickListener only moves the bar, and the cancel handler only
 * dismisses. The listeners read the package-private fields directly, and getDialog returns null
 * until createDialog has run, so createDialog must be called before any of them can fire.
 */
package com.nd.hilauncherdev.settings.custom;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.graphics.Color;
import android.preference.Preference;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nd.hilauncherdev.framework.view.dialog.CommonDialogBuilder;
import com.nd.hilauncherdev.framework.view.dialog.CustomDialog;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;
import com.nd.hilauncherdev.settings.PersonalSettings;

/**
 * 选择字体大小的对话框
 */
public class FontSizeDialog {
	
	/**
	 * Lowest selectable size; seek bar progress 0 maps to this value.
	 */
	int minSize = 10;
	Context context;
	/**
	 * Size currently chosen: loaded from settings in createDialog, changed by the seek listener,
	 * and stored back only when confirm is clicked.
	 */
	int currentSize;
	private CustomDialog dialog;
	private Preference preference;
	TextView previewText;
	SeekBar seekBar;
	/**
	 * Highest selectable size; with minSize 10 the bar's range is 0 to 40.
	 */
	private int maxSize = 50;
	
	public FontSizeDialog(Context context) {
		this.context = context;
	}
	
	public CustomDialog getDialog(){
		return this.dialog;
	}
	
	/**
	 * Lays out the content, wires the three buttons and keeps the created dialog for getDialog.
	 * The preference and fontSizeTextView go only to the confirm handler, which updates each of
	 * them if it is non-null.
	 */
	public CustomDialog createDialog(final Preference preference, TextView fontSizeTextView){
		this.preference = preference;
		CommonDialogBuilder builder = new CommonDialogBuilder(this.context);
		builder.setTitle(R.string.setting_font_size_title);
		// Read before the seek bar is positioned, so the bar opens at the stored size.
		currentSize = PersonalSettings.getInstance().getFontAppNameSize();

		RelativeLayout content = new RelativeLayout(getContext());
		content.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		
		LinearLayout fontsizePickLayout = new LinearLayout(getContext());
		// Width is 300dp converted to pixels, while the padding values are raw pixels.
		fontsizePickLayout.setLayoutParams(new ViewGroup.LayoutParams(ScreenMetrics.dipToPx(getContext(), 300.0F), ViewGroup.LayoutParams.WRAP_CONTENT));
		fontsizePickLayout.setPadding(0, 10, 10, 0);
		fontsizePickLayout.setOrientation(LinearLayout.VERTICAL);
		fontsizePickLayout.setBackgroundResource(R.drawable.dialog_japan_bg);
		
		previewText = new TextView(getContext());
		previewText.setTextColor(Color.BLACK);
		// One height from a dimension resource, shared by all three buttons.
		int buttonHeight = (int)context.getResources().getDimension(R.dimen.dialog_button_height);
		LinearLayout.LayoutParams previewTextLayoutPara = new LinearLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, 
                RelativeLayout.LayoutParams.WRAP_CONTENT);
		previewTextLayoutPara.setMargins(15, 0, 0, 5);
    	previewText.setLayoutParams(previewTextLayoutPara);
    	fontsizePickLayout.addView(previewText);

    	seekBar = (SeekBar) View.inflate(context, R.layout.dialog_fontsize_seekbar, null);
    	// Progress counts up from minSize: with 10 and 50 the bar runs 0 to 40, and a stored size
    	// of 18 becomes progress 8.
    	seekBar.setMax(maxSize - minSize);
		// The listener is attached before setProgress, so the change that setProgress causes fills
		// in the preview text and currentSize.
		seekBar.setOnSeekBarChangeListener(new FontSizeSeekListener(this));
		// SeekBar clamps progress to 0..40; a stored 60 becomes progress 40, and the listener then
		// sets currentSize to 50.
		seekBar.setProgress(currentSize - minSize);
		LinearLayout.LayoutParams seekBarLayoutPara = new LinearLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT, 
                RelativeLayout.LayoutParams.WRAP_CONTENT);
		seekBarLayoutPara.setMargins(15, 0, 15, 15);
		seekBar.setLayoutParams(seekBarLayoutPara);
		fontsizePickLayout.addView(seekBar);

    	LinearLayout actionLayout = new LinearLayout(getContext());
		actionLayout.setOrientation(LinearLayout.HORIZONTAL);
		
		LinearLayout.LayoutParams bLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		bLayoutParams.gravity = Gravity.BOTTOM;
		bLayoutParams.weight = 1;
		
        Button confirmButton = new Button(getContext());
        confirmButton.setText(R.string.app_confirm);
        confirmButton.setBackgroundResource(R.drawable.btn_ok);
        confirmButton.setHeight(buttonHeight);
        
        // Confirm is the only handler given the preference and summary view; cancel and reset need
        // only this object.
        confirmButton.setOnClickListener(new ConfirmClickListener(this, preference, fontSizeTextView));
        
        Button defaultButton = new Button(getContext());
        defaultButton.setText(R.string.app_reset);
        defaultButton.setBackgroundResource(R.drawable.btn_reset);
        defaultButton.setHeight(buttonHeight);
        
        defaultButton.setOnClickListener(new ResetSizeClickListener(this));
        
        Button btnCancel = new Button(getContext());
		btnCancel.setText(R.string.app_cancel);
		btnCancel.setBackgroundResource(R.drawable.btn_cancel);
		btnCancel.setHeight(buttonHeight);
		btnCancel.setOnClickListener(new CancelClickListener(this));
		
		// One LayoutParams with weight 1 is shared by all three buttons, so they split the row's
		// width equally.
		confirmButton.setLayoutParams(bLayoutParams);
		defaultButton.setLayoutParams(bLayoutParams);
		btnCancel.setLayoutParams(bLayoutParams);
		
        // Buttons are added in the order confirm, cancel, reset, which is not the order they were
        // created.
        actionLayout.addView(confirmButton);
        actionLayout.addView(btnCancel);
        actionLayout.addView(defaultButton);
		
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT, 
                RelativeLayout.LayoutParams.FILL_PARENT);
		layoutParams.addRule(RelativeLayout.ABOVE, actionLayout.getId());
        // -1 is the value of RelativeLayout.TRUE, which turns the rule on.
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        content.addView(fontsizePickLayout, layoutParams);
		
		RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT, 
                RelativeLayout.LayoutParams.FILL_PARENT);
		layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layoutParams2.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        content.addView(actionLayout, layoutParams2);
		
		builder.setCustomView(content);
		// The dialog kept here is the one the button handlers reach through getDialog and dismiss.
		this.dialog = builder.create();
		
		return this.dialog;
	}
	
	/**
	 * Changes only the stored value; the seek bar and preview are not moved, and confirm saves
	 * whatever value is here.
	 */
	public void setCurrentSize(int currentSize){
		this.currentSize = currentSize;
	}
	
	public Context getContext(){
		return this.context;
	}
	
}
