/*
 * Builds the guest-mode settings screen inside a MyphoneContainer, titled and laid out according
 * to the boolean "isGuest" intent extra. Only in the guest variant is the on/off row shown: its
 * state is read from and written to PrivateZoneConfig under "key_guest_mode_switch", and it shows
 * or hides the two password-editing rows and their dividers. Each password row opens
 * GuestPwdSettingActivity (guest variant) or PrivacyPwdEditActivity, passing pwdtype 1 or 2. Every
 * onResume hands a GuestSettingDataCallback to AsyncTaskRunner; onCreate has already built the
 * views by then.
 */
package com.nd.hilauncherdev.privatezone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.myphone.framework.MyphoneContainer;
import com.nd.hilauncherdev.myphone.util.WindowUtil;
import com.nd.hilauncherdev.privatezone.config.PrivateZoneConfig;
import com.nd.hilauncherdev.privatezone.sms.AsyncTaskRunner;

public class GuestSettingActivity extends Activity implements View.OnClickListener {

	private MyphoneContainer container;
	private View layoutView;
	private View switchLayout;
	private ImageView switchImage;
	private View autoReplyLayout;
	private View autoReplyGraphLayout;
	private ImageView splitor2, splitor3;
	
	/**
	 * Mirrors the stored "key_guest_mode_switch" value. It is loaded only by updateSwitchState, so
	 * in the non-guest variant it stays false.
	 */
	private boolean guestModeEnabled;
	boolean isGuest;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WindowUtil.hideTitleBar(this);
		container=new MyphoneContainer(this);
		setContentView(container);
		
		// A missing extra counts as false, so a plain launch gets the non-guest title and no
		// switch row.
		isGuest=getIntent().getBooleanExtra("isGuest", false);
		
		initViews();
	}
	private void initViews(){
		LayoutInflater inflater=getLayoutInflater();
		// Inflated without a parent; container.setContent below is what attaches it to the screen.
		layoutView=inflater.inflate(R.layout.activity_guest_setting, null);
		
		String title = getString(R.string.settings_guest_mode_setting);
		if(isGuest){
			title=getString(R.string.settings_title_guest_ui);
		}
		
		container.setContent(title, layoutView, 0);
		container.setBackClickListener(new GuestSettingCloseListener(this));
		container.setBottomVisibility(View.GONE);

		splitor2=(ImageView)layoutView.findViewById(R.id.splitor2);
		splitor3=(ImageView)layoutView.findViewById(R.id.splitor3);
		
		switchImage=(ImageView)layoutView.findViewById(R.id.btnSwitch);

		// These two pattern views are looked up here and left package-private, unlike the other
		// views.
		currentSelectPattern=layoutView.findViewById(R.id.currentSelectPattern);
		currentSelectPattern2=layoutView.findViewById(R.id.currentSelectPattern2);
		
		autoReplyLayout = layoutView.findViewById(R.id.layoutAutoReplySetting);
		autoReplyLayout.setOnClickListener(this);
		
		autoReplyGraphLayout = layoutView.findViewById(R.id.layoutAutoReplySettingGraph);
		autoReplyGraphLayout.setOnClickListener(this);
		
		switchLayout=layoutView.findViewById(R.id.layoutSwitch);
		switchLayout.setOnClickListener(this);
		
		// In the non-guest variant updateSwitchState is skipped, so the password rows keep the
		// visibility the layout gives them.
		if(!isGuest){
			switchLayout.setVisibility(View.GONE);
		}else{
			updateSwitchState();
		}
		
	}
	
	/**
	 * Reads the flag (default false when never stored), then sets the checkbox icon and row
	 * visibility. onClick repeats the same visibility rules, so a change to which views follow the
	 * flag must be made in both places.
	 */
	private void updateSwitchState(){
        guestModeEnabled = PrivateZoneConfig.getInstance(this)
                .getBooleanPref("key_guest_mode_switch",
                        false);
        switchImage.setImageResource(guestModeEnabled ? R.drawable.checkbox_checked : R.drawable.checkbox_unchecked);

        if(guestModeEnabled){
			autoReplyLayout.setVisibility(View.VISIBLE);
			splitor2.setVisibility(View.VISIBLE);
			
			autoReplyGraphLayout.setVisibility(View.VISIBLE);
			splitor3.setVisibility(View.VISIBLE);
		}else{
			autoReplyLayout.setVisibility(View.GONE);
			splitor2.setVisibility(View.GONE);

			autoReplyGraphLayout.setVisibility(View.GONE);
			splitor3.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including a return from the password activities started in
		// onClick.
		checkPasswordSetting();
	}
	
	private void checkPasswordSetting(){
    	AsyncTaskRunner.execute(this, new GuestSettingDataCallback(this));
	}
	
	 View currentSelectPattern;
	 View currentSelectPattern2;

	/**
	 * Package-private, so other classes in this package can ask for the current setting id stored
	 * in PrivateZoneConfig.
	 */
	final int getPasswordType(){
		return PrivateZoneConfig.getInstance(this).getPrivacyCurSettingId();
	}
	
	@Override
	public void onClick(View v) {
		// A tap on the switch flips the field, persists it, then reports the tap to
		// StatisticsReporter whichever way it went.
		if(v.getId()==R.id.layoutSwitch){//开关
			// Flipping the field before persisting keeps the field and the stored preference
			// equal. For example, stored false becomes true in both places.
			guestModeEnabled = !guestModeEnabled;
			PrivateZoneConfig.getInstance(this).setBooleanPref("key_guest_mode_switch",
					guestModeEnabled);
			switchImage.setImageResource(guestModeEnabled ? R.drawable.checkbox_checked : R.drawable.checkbox_unchecked);

			if(guestModeEnabled){
				//开启
				autoReplyLayout.setVisibility(View.VISIBLE);
				splitor2.setVisibility(View.VISIBLE);
				
				autoReplyGraphLayout.setVisibility(View.VISIBLE);
				splitor3.setVisibility(View.VISIBLE);
			}else{
				//关闭
				autoReplyLayout.setVisibility(View.GONE);
				splitor2.setVisibility(View.GONE);
				
				autoReplyGraphLayout.setVisibility(View.GONE);
				splitor3.setVisibility(View.GONE);
			}
			//上报 设置访客模式按钮
			StatisticsReporter.report(this, 7010056);
		}else if(v.getId()==R.id.layoutAutoReplySetting){//编辑文本密码
			// The two password rows differ only in pwdtype (1 for the text-password row, 2 for the
			// pattern row). isGuest picks which activity receives it.
			if(isGuest){
				Intent i=new Intent(this,GuestPwdSettingActivity.class);
				i.putExtra("pwdtype", 1);
				startActivity(i);
			}else{
				Intent i=new Intent(this,PrivacyPwdEditActivity.class);
				i.putExtra("pwdtype", 1);
				startActivity(i);
			}
		}else if(v.getId()==R.id.layoutAutoReplySettingGraph){//编辑图案密码
			
			if(isGuest){
				Intent i=new Intent(this,GuestPwdSettingActivity.class);
				i.putExtra("pwdtype", 2);
				startActivity(i);
			}else{
				Intent i=new Intent(this,PrivacyPwdEditActivity.class);
				i.putExtra("pwdtype", 2);
				startActivity(i);
			}
		}
		
	}
	
	
}
