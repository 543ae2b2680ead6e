/*
 * Activity that hosts the wallpaper tab view. onCreate builds the layout, picks the starting tab
 * and sets up the header's back and search actions. The pause, resume, new intent and destroy
 * callbacks are each forwarded to the tab view. A missing SD card only shows a long toast, and
 * setup continues.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.basecontent.HiActivity;
import com.nd.hilauncherdev.framework.view.commonview.HeaderView;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.myphone.mytheme.remote.ToastUtils;
import com.nd.hilauncherdev.myphone.util.StorageUtil;

/**
 * 我的壁纸（包含从网络获取的列表、分类、排行和本地的壁纸）
 */
public class WallPaperMain extends HiActivity {

    private WallPaperTabView tabView;
    private HeaderView headerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, otherwise Android throws when the window feature is
        // requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.mywallpaper_main);
        if (!StorageUtil.isSdCardAvailable()) {
            Toast.makeText(WallPaperMain.this, R.string.storage_sd_no_found_err, Toast.LENGTH_LONG).show();
        }
        //指定本地壁纸或网络不可用时默认选中本地壁纸标签
        tabView = (WallPaperTabView) findViewById(R.id.tabview);
        // Index 3 is the local wallpaper page in WallPaperTabView's page order. It is chosen when
        // the launching intent sets wallPaperLocalFlag or when no network is available; otherwise
        // tab 0 opens.
        if (getIntent().getBooleanExtra("wallPaperLocalFlag", false)) {
            tabView.selectTab(3);
        } else if (!ToastUtils.isNetworkAvailable(this)) {
            tabView.selectTab(3);
        } else {
            tabView.selectTab(0);
        }
        headerView = (HeaderView) findViewById(R.id.headerView);
        headerView.setTitle(getString(R.string.myphone_static_wallpaper));
        headerView.setBackClickListener(new WallPaperMainCloseClickListener(this));
        headerView.setMenuVisibility(View.VISIBLE);
        headerView.setMenuIcon(R.drawable.myphone_btn_ring_wallpaper_search_selector);
        headerView.setMenuClickListener(new WallPaperMainSearchClickListener(this));
        //用户行为日志上报
        StatisticsReporter.report(this, 4020101);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each forwarding callback checks for null, so a call that arrives while tabView is
        // unassigned does nothing.
        if (tabView != null) {
            tabView.onDestroy();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (tabView != null) {
            tabView.handleIntent(intent);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (tabView != null) {
            tabView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (tabView != null) {
            tabView.onResume();
        }
    }
}
