/*
 * The outer panel that wires one ToggleDragController to the main toggle view and its scroll
 * container. onFinishInflate registers the controller with both grids and as the scroll view's
 * touch listener, and onAttachedToWindow gives it this window's token. All touch handling of this
 * layout is delegated to the controller, while the edit button switches edit mode and updates its
 * label, hint and edit container.
 */
package com.nd.hilauncherdev.widget.systemtoggler.view;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.widget.systemtoggler.item.ToggleDragController;

public class SystemSwitchView extends LinearLayout implements View.OnClickListener{
	private SystemSwitchMainView mainView;
	private SystemSwitchScrollView scrollView;
	private TextView editButton;
	private ToggleDragController touchHandler = new ToggleDragController(mContext,null);
	private LinearLayout editContainer;
	private TextView editHint;
	private SharedPreferences preferences;

	public SystemSwitchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		touchHandler.setWindowToken(this.getWindowToken());
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.toggle_edit){
			// Records once that the edit button has been used; later clicks leave the flag
			// unchanged.
			if(!preferences.getBoolean("settings_sys_switch_edit", false)){
				preferences.edit().putBoolean("settings_sys_switch_edit", true).commit();
			}
			
			
			// Branches on the edit mode as it stands before toggleEditMode runs at the end of this
			// handler.
			if(mainView.isEditMode()){
				editButton.setText(R.string.common_button_done);
				editHint.setText(R.string.switcher_setting_hint);
				editContainer.setVisibility(View.VISIBLE);
			}else{
				editButton.setText(R.string.common_button_edit);
				editHint.setText(R.string.switcher_setting_edit_hint);
				editContainer.setVisibility(View.GONE);
				scrollView.smoothScrollTo(0, 0);
			}
			mainView.toggleEditMode();
		}
	}
	@Override
	protected void onFinishInflate() {
		mainView = (SystemSwitchMainView)this.findViewById(R.id.toggle_main);
		scrollView = (SystemSwitchScrollView)this.findViewById(R.id.toggle_scroll_view);
		mainView.bindLauncher(touchHandler);
		scrollView.setTouchListener(touchHandler);
		editButton = (TextView)this.findViewById(R.id.toggle_edit);
		editContainer = (LinearLayout)this.findViewById(R.id.toggle_edit_container);
		// The hint view is looked up inside mainView, not in this layout.
		editHint = (TextView)mainView.findViewById(R.id.toggle_hint_textview);
		editButton.setOnClickListener(this);
		touchHandler.setMainView(mainView);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Whether to intercept is left entirely to the controller, which also receives every touch
		// event below.
		return touchHandler.onInterceptTouchEvent(ev);
	}
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return touchHandler.onTouchEvent(ev);
	}
	
}
