/*
 * Shop screen like MyShopMainActivity, but it drives a CategoryFragment through setCategory, uses
 * a different layout and inflates an options menu. It also pushes the content frame down 54 dp,
 * reads group and child positions from the intent bundle, and needs two Back presses within 2
 * seconds to finish.
 */
package com.nd.hilauncherdev.myshop;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;

public class MyShopMainActivity2 extends FragmentActivity {
	
	private CategoryFragment categoryFragment;
	private FrameLayout contentFrame;
	
	private long lastBackPressTime = 0L;

	private void initContent(){
		FragmentManager fm = getSupportFragmentManager();
		categoryFragment = (CategoryFragment)fm.findFragmentById(R.id.myshop_main_category); 
		contentFrame = (FrameLayout)findViewById(R.id.myshop_main_content);
		
		FrameLayout.LayoutParams param = (FrameLayout.LayoutParams)contentFrame.getLayoutParams();
		if(param != null){
			param.setMargins(0, ScreenMetrics.dpToPx(this, 54), 0, 0);
			contentFrame.requestLayout();
		}
		
		int groupPosi = 0;
		int childPosi = 0;
		Bundle data = getIntent().getBundleExtra("groupPosiAndChildPosi");
		if(data != null){
			groupPosi = data.getInt("groupPosition", 0);
			// The child default differs by case: it is 0 when the intent has no bundle and 2 when
			// the bundle lacks the childPosition key.
			childPosi = data.getInt("childPosition", 2);
		}
		// This runs after setContentView because the fragment is found by id in that layout.
		categoryFragment.setCategory(groupPosi, childPosi);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myshop_main_fragment_activity);
		
		initContent();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.my_shop_main, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
			// Example: presses at 0 ms and 1500 ms after a tip finish the activity, while a gap of
			// 2500 ms shows the tip again.
			if(System.currentTimeMillis() - lastBackPressTime > 2000){
				Toast.makeText(this, R.string.pad_shop_exit_tip, Toast.LENGTH_SHORT).show();
				lastBackPressTime = System.currentTimeMillis();
			}
			else{
				this.finish();
			}
			
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
