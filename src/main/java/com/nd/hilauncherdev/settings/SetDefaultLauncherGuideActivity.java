/*
 * Shows the set-default-launcher guide layout and attaches a
 * SetDefaultLauncherGuideConfirmListener, given this activity, to its got-it view.
 */
package com.nd.hilauncherdev.settings;

import com.nd.android.pandahome.hd.R;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * 设为默认桌面提示页
 * 
 */
public class SetDefaultLauncherGuideActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.setdefaultlauncherguide);
		View gotit = findViewById(R.id.set_default_launcher_gotit);
		// set_default_launcher_gotit must exist in the layout set above. Otherwise gotit is null
		// and this call throws NullPointerException.
		gotit.setOnClickListener(new SetDefaultLauncherGuideConfirmListener(this));
	}
}
