/*
 * Activity for the one-key wallpaper list. It inflates the layout, gives the header a title, a
 * back listener and a hidden menu, and then starts a load on the WallPaperOneKeyListView with an
 * empty parameter map. onDestroy forwards to the list view, which unregisters its broadcast
 * receiver there.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.framework.view.commonview.HeaderView;

import java.util.HashMap;

/**
 * 一键换壁纸界面
 */
public class WallPaperOneKeyListActivity extends Activity {

	/**
     * 标题栏
     **/
    private HeaderView headerView;

    private WallPaperOneKeyListView listView;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.mywallpaper_theme_onekeylist_detail);

        //初始化头部标题栏
        headerView = (HeaderView) findViewById(R.id.headerView);
        headerView.setTitle(getString(R.string.theme_wallpaper_onekey_title));
        headerView.setBackClickListener(new FinishActivityListener(this));
        headerView.setMenuVisibility(View.INVISIBLE);

        this.listView = (WallPaperOneKeyListView) findViewById(R.id.wplistview);
        // isDataLoaded returns hasMore, which is true on a newly built view, so the first pass
        // calls setParams; setParams then sets it to false.
        if (listView != null && listView.isDataLoaded()) {
        	HashMap params = new HashMap();
            listView.setParams(params);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (listView != null) {
            listView.onDestroy();
        }
    }
}
