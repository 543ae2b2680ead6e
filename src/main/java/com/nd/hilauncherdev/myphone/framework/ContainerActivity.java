/*
 * Shows a screen with no title bar and four buttons stacked vertically. Each button gets its own
 * click listener, which is constructed with this activity.
 */
package com.nd.hilauncherdev.myphone.framework;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import com.nd.hilauncherdev.myphone.util.WindowUtil;

public class ContainerActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		WindowUtil.hideTitleBar(this);
		
		 LinearLayout rootLayout = new LinearLayout(this);
		 rootLayout.setOrientation(LinearLayout.VERTICAL);
				
		// The layout is attached before its buttons exist. Buttons added afterwards still show on
		// the next layout pass.
		setContentView(rootLayout);
		
		Button bellBtn = new Button(this);
		bellBtn.setText("我的铃声");
		bellBtn.setOnClickListener(new RingtoneClickListener(this));
		
		Button wallpaperBtn = new Button(this);
		wallpaperBtn.setText("我的壁纸");
		wallpaperBtn.setOnClickListener(new WallpaperClickListener(this));
		
		Button myfileBtn = new Button(this);
		myfileBtn.setText("我的文件");
		myfileBtn.setOnClickListener(new MyFileClickListener(this));
		
		Button safetyBtn = new Button(this);
		safetyBtn.setText("安全中心");
		safetyBtn.setOnClickListener(new SafeCenterClickListener(this));
		
		// The order of these calls sets the order of the buttons from top to bottom.
		rootLayout.addView(bellBtn);
		rootLayout.addView(wallpaperBtn);
		rootLayout.addView(myfileBtn);
		rootLayout.addView(safetyBtn);
	}
}
