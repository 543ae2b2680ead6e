/*
 * Shows the auto-checkout screen, with a header, two clickable rows and the stored cycle date.
 * onCreate sets the context, binds the views, creates the FlowMessageHelper, shows the date and
 * registers a refresh receiver. Then it attaches the click listeners. The listeners and the
 * receiver are built with this activity and can reach its package-visible fields and helpers.
 * Those helpers are dismissDialog, getSimBelong and loadSimMessage, which parse strings saved in
 * TrafficPrefs. The receiver registered in loadCycleDate is unregistered in onDestroy, so those
 * two calls must stay paired.
 */
package com.nd.hilauncherdev.myphone.nettraffic.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.framework.view.commonview.HeaderView;
import com.nd.hilauncherdev.myphone.nettraffic.citydata.FlowMessageHelper;
import com.nd.hilauncherdev.myphone.nettraffic.citydata.TrafficPrefs;

/**
 * 自动停机保号的界面
 */
public class NetFlowAutoCheckout extends Activity {
	private View autoCheckoutView;
	private View messageSettingView;
	
	TextView cycleDateView;
	
	private HeaderView headerView;
	
	Context context;

	Dialog dialog;
	
	
	FlowMessageHelper flowManager;
	
	/**
	 * Filled only by loadSimMessage; both slots stay null until a stored value splits into exactly
	 * two parts.
	 */
	String[] simMessage = new String[2];
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		setContentView(R.layout.net_traffic_auto_checkout);
		// Must be assigned before initFlowManager and loadCycleDate, because both use it.
		context = this;
		initViews();
		initFlowManager();
		loadCycleDate();
		bindAutoCheckoutClick();
		bindMessageSettingClick();
	}
	
	
	private void initViews(){
		this.autoCheckoutView = findViewById(R.id.fix_auto_checkout);
		this.messageSettingView = findViewById(R.id.fix_message_setting);
		this.cycleDateView = (TextView)findViewById(R.id.cycle_date);
		
		headerView = (HeaderView) findViewById(R.id.headerView);
		headerView.setTitle(getString(R.string.netflow_auto_checkout));
		headerView.setBackClickListener(new FinishClickListener(this));
		headerView.setMenuVisibility(View.INVISIBLE);
	}
	
	private BroadcastReceiver refreshReceiver = new AutoCheckoutReceiver(this);
	
	private void loadCycleDate(){
		// When no cycle date has been stored, the newflow_check_close string is shown instead.
		String cycle_date = TrafficPrefs.getInstance(context).
				getString("cycle_date", context.getString(R.string.newflow_check_close));
		
		this.cycleDateView.setText(cycle_date);
		
		IntentFilter intentFilter = new IntentFilter("com.refresh.flow.message.content");
		// Unregistered in onDestroy; calling loadCycleDate a second time would register the same
		// receiver twice.
		this.registerReceiver(refreshReceiver, intentFilter);
	}
	
	private void initFlowManager(){
		if(this.flowManager == null){
			flowManager = new FlowMessageHelper(context);
		}
	}
	
	private void bindAutoCheckoutClick(){
		this.autoCheckoutView.setOnClickListener(new CycleClickListener(this));
	}

	private void bindMessageSettingClick(){
		this.messageSettingView.setOnClickListener(new TrafficClickListener(this));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.unregisterReceiver(refreshReceiver);
		dismissDialog();
	}
	
	public void back(View view) {
		this.finish();
	}
	
	final void dismissDialog(){
		// The reference is cleared only when the dialog was showing; a dialog that exists but is
		// hidden stays referenced.
		if(this.dialog != null && this.dialog.isShowing()){
			this.dialog.dismiss();
			this.dialog = null;
		}
	}
	
	final String getSimBelong(){
		
		// With no stored "sim_belong" value, both parts stay empty and the result is "/".
		String cityName = "";
		String belongDesc = "";
		
		String belongCode = TrafficPrefs.getInstance(context).getString("sim_belong", "");
		if(belongCode != null && !belongCode.equals("")){
			// Only the text before the first '#' is used, split on '*'. For example, "a*b*c*d#x"
			// gives four pieces and returns "b/c". Any other piece count leaves both parts empty.
			String[] items = belongCode.split("[#]");
			String code = items[0];
			String[] belong = code.split("[*]");
			if(belong.length == 4){
				cityName = belong[1];
				belongDesc = belong[2];
			}
		}
		return cityName + "/" + belongDesc;
	}
	
	final void loadSimMessage(){
		String simMsg = TrafficPrefs.getInstance(context).getString("sim_message", "");
		if(simMsg != null && !simMsg.equals("")){
			// split takes a regex, so '|' is wrapped in a class. "a|b" fills both slots. "a|"
			// yields a single piece, because split drops trailing empty strings, so the array
			// keeps its old values.
			String[] items = simMsg.split("[|]");
			if(items.length == 2){
				simMessage[0] = items[0];
				simMessage[1] = items[1];
			}
		}
		
	}
}
