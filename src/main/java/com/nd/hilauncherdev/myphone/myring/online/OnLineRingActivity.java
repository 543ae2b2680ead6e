/*
 * Hosts the ring store screen: it shows a toast when the SD card is missing, sets up the header's
 * back and search buttons, picks the first tab, and passes lifecycle and new-intent events on to
 * the RingTabView.
 */
package com.nd.hilauncherdev.myphone.myring.online;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.basecontent.HiActivity;
import com.nd.hilauncherdev.framework.view.commonview.HeaderView;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.kitset.util.TelephoneUtil;
import com.nd.hilauncherdev.myphone.util.StorageUtil;

/**
 * 铃声商城主界面
 * 
 */
public class OnLineRingActivity extends HiActivity {

	private RingTabView tabView;
	private HeaderView headerView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.myring_main);

		if(!StorageUtil.isSdCardAvailable()){
			Toast.makeText(this, R.string.storage_sd_no_found_err, Toast.LENGTH_LONG).show();
		}
		tabView = (RingTabView) findViewById(R.id.tabview);
		
		headerView = (HeaderView) findViewById(R.id.headerView);
		headerView.setTitle(getString(R.string.myphone_ring_online));
		headerView.setBackClickListener(new ActivityFinishListener(this));
		headerView.setMenuVisibility(View.VISIBLE);
		headerView.setMenuIcon(R.drawable.myphone_btn_ring_wallpaper_search_selector);
		headerView.setMenuClickListener(new SearchRingClickListener(this));

		Intent intent = getIntent();
		// Opens tab 0 and reports statistics event 4020101 only when the network is up and the
		// intent does not carry invoke_from_launcher_editor set to true; otherwise it opens tab 3.
		if (TelephoneUtil.isNetworkAvailable(this)
				&& (intent == null || !intent.getBooleanExtra("invoke_from_launcher_editor", false))) {
			tabView.selectTab(0);
			StatisticsReporter.submitEvent(this, 4020101);
		} else {
			tabView.selectTab(3);
		}
	}
	
	@Override
	protected void onDestroy() {  
		super.onDestroy();
		// The null checks matter if onCreate failed before tabView was found.
		if(tabView != null)tabView.onDestroy();
	}  
	
	@Override  
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);  
		if(tabView != null)tabView.handleIntent(intent);
	}  
	
	@Override
	protected void onPause() {  
		super.onPause();
        if(tabView != null)tabView.onPause(); 
	}  
	
	@Override
	protected void onResume() {
		super.onResume();
		if(tabView != null) tabView.onResume(); 
	}
}
