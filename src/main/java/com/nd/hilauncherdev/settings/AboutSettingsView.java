/*
 * List-based version of the About menu built on Settings. menuItems feeds addItems, initView fills
 * each item's subtitle and refreshes the adapter, and onItemClick dispatches by row position to
 * the same actions as the preference screen.
 */
package com.nd.hilauncherdev.settings;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.nd.hilauncherdev.core.view.MessageDialog;
import com.nd.hilauncherdev.kitset.util.ActivityUtils;
import com.nd.hilauncherdev.kitset.util.AboutUtils;
import com.nd.hilauncherdev.kitset.util.TelephoneUtil;

import java.util.List;

public class AboutSettingsView extends Settings{
	
	/**
	 * Each row is {title string resource, value passed to addItems}; order matters because
	 * onItemClick switches on position, so row 0 must stay the upgrade entry.
	 */
	public static final int[][] menuItems = {		
		{R.string.settings_version_upgrade, 1},
		{R.string.settings_app_share, 1},
		{R.string.settings_support, 1},
		{R.string.settings_feedback, 1},
		{R.string.settings_about_copyright, 1}
	};
	
	public AboutSettingsView(Context context){
		super(context);
		addItems(menuItems);
		initView();
	}
	
	private void initView() {
		Context context = getContext();
		final List<PersonalSettingsItem> list = items;
    	String subTitle = null;
    	for (PersonalSettingsItem item : list) {
    		
    		// Reset for each item so that a title with no case below gets a null subtitle instead
    		// of the previous item's text.
    		subTitle = null;
    		
    		switch (item.titleResId) {				
			case R.string.settings_support:
				subTitle = getStringById(R.string.settings_support_subtitle);
				break;
			case R.string.settings_feedback:
				subTitle = getStringById(R.string.settings_feedback_subtitle);
				break;
			case R.string.settings_about_copyright:
				subTitle = getStringById(R.string.settings_about_copyright_subtitle);
				break;
			case R.string.settings_version_upgrade:
				subTitle = TelephoneUtil.getAppVersionName(context);
				break;
			case R.string.settings_app_share:
				subTitle = getStringById(R.string.settings_app_share_subtitle);
				break;
			default:
				break;
			}
    		
    		item.subtitle = subTitle;
		}
    	
    	// Refreshed after the loop so the adapter shows the filled-in subtitles.
    	adapter.refresh(list);
	}
	
	
	Handler handler=new Handler();
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch(position){
		case 0://校验更新
			Context context = getContext();
			new MessageDialog(context, context.getString(R.string.app_info),
					context.getString(R.string.desktop_update_info_error), new AboutUpdateClickListener(this, context), null, true);
			return;
		case 1://应用分享
			AboutUtils.shareApp(getContext());
			return;
		case 2://产品支持
			String url = "market://details?id=" + getContext().getPackageName();
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			ActivityUtils.startActivitySafely(getContext(), intent);
			return;
		case 3://问题反馈
			AboutUtils.sendFeedback(getContext());
			return;
		}
	}
	
	
}
