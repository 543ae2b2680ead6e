/*
 * Shows the wallpapers of one category. It reads the category name and list URL from the launching
 * intent, sets the header title and back action, and starts the WallPaperListView loading with
 * itemType 2 and that URL.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.framework.view.commonview.HeaderView;

import java.util.HashMap;

/**
 * 壁纸分类列表
 * 
 * 
 */
public class WallPaperListActivity extends Activity {

	private WallPaperListView listView;

    private HeaderView headerView;
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.mywallpaper_theme_classify_detail);
		//获取传递的参数
		Intent intent = getIntent();
		// Appending "" turns a missing extra into the text "null" rather than null.
		String classifyName = intent.getStringExtra("catename") + "";
        //标题
        headerView = (HeaderView) this.findViewById(R.id.headerView);
        headerView.setTitle(classifyName);
        headerView.setBackClickListener(new FinishClickListener(this));
        headerView.setMenuVisibility(View.INVISIBLE);
		listView = (WallPaperListView) this.findViewById(R.id.wplistview);
		// Loading starts only when the layout contains the list view and it has not been started
		// yet.
		if(listView != null && listView.isFirstLoad()) {
			HashMap params = new HashMap();
			params.put("itemType", 2);//分类列表
        	params.put("url", intent.getStringExtra("url"));
            listView.setParams(params);
		}
	}
}
