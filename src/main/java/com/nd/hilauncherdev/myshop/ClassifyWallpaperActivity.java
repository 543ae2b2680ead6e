/*
 * Shows one wallpaper category. Its tab receives the intent's "url" extra through setCategoryName
 * and is then initialized, while the "catename" extra becomes the title. Tapping the back layout
 * finishes the activity.
 */
package com.nd.hilauncherdev.myshop;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myshop.wallpaper.tab.ClassifyWallpaperTab;

/**
 * 壁纸分类展示可滑动窗口界面
 */
public class ClassifyWallpaperActivity extends Activity implements View.OnClickListener{
    
    
    private LinearLayout backLayout;
    private TextView titleView;
    
    private ClassifyWallpaperTab wallpaperTab;
    
    private void initViews() {
        backLayout = (LinearLayout) findViewById(R.id.myshop_wallpaper_classify_back_layout);
        titleView = (TextView) findViewById(R.id.myshop_wallpaper_classify_title);
        wallpaperTab = (ClassifyWallpaperTab) findViewById(R.id.myshop_wallpaper_classify_layout);
        
        backLayout.setOnClickListener(this);
        
        // Missing extras come back as null. Only the url reaches the tab, and the name is used
        // only for the title.
        String cateUrl = getIntent().getStringExtra("url");
        String cateName = getIntent().getStringExtra("catename");
        wallpaperTab.setCategoryName(cateUrl);
        // The tab is initialized only after its category has been set.
        wallpaperTab.ensureInit();
        
        titleView.setText(cateName);
    }
    
    @Override
    public void onClick(View v) {
        if( v == backLayout ) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initViews looks up its views.
        setContentView(R.layout.myshop_wallpaper_classify_activity);
        
        initViews();
    }
}
