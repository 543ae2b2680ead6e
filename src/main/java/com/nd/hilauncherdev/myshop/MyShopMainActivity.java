/*
 * Shop screen with a category fragment above a content frame. On create it inflates the layout,
 * pushes the frame down 54 dp, reads group and child positions from the intent's bundle (both
 * default to 0) and has the fragment select that category. A result with request code 99 and
 * RESULT_OK shows a success toast, and Back must be pressed twice within 2 seconds to finish.
 */
package com.nd.hilauncherdev.myshop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;

public class MyShopMainActivity extends FragmentActivity {
	
	private MyShopMainCategoryFragment categoryFragment;
	private FrameLayout contentFrame;
	
	/**
	 * Time of the last Back press that showed the exit tip; starting at 0 makes the first press
	 * always show it.
	 */
	private long lastBackPressTime = 0L;

	private void initContent(){
		FragmentManager fm = getSupportFragmentManager();
		categoryFragment = (MyShopMainCategoryFragment)fm.findFragmentById(R.id.myshop_main_category); 
		contentFrame = (FrameLayout)findViewById(R.id.myshop_main_content);
		
		// The margin is applied only if the frame already has params, and the cast expects a
		// FrameLayout parent.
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
			childPosi = data.getInt("childPosition", 0);
		}
		categoryFragment.selectCategory(groupPosi, childPosi);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myshop_main_fragmint_activity);
		
		// initContent looks up the fragment and frame by id, so it has to run after
		// setContentView.
		initContent();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (Activity.RESULT_OK == resultCode && 99 == requestCode) {
			Toast toast = Toast.makeText(getApplicationContext(), R.string.shop_setting_success, Toast.LENGTH_SHORT);
			toast.show();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Repeat events from a held Back key fall through to the superclass.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
			// Example: presses at 10000 ms and 11500 ms finish the activity, while a press at
			// 12500 ms shows the tip again and restarts the window.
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
