/*
 * Shows the details of one online font in a FontNetInfoTabView and listens for the download start,
 * parse, finish and error broadcasts through DownloadStateReceiver. DownloadStateReceiver and
 * DownloadHandler are both built with this activity, and the package-visible fields give them
 * access to the view, the current font and the downloading text. onResume re-enables the download
 * or pay button according to the shown font's state. onDestroy broadcasts update-main before
 * removing the receiver, and FontMainActivity turns that action into a full refresh.
 */
package com.nd.hilauncherdev.myphone.font.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.font.model.FontRecord;
import com.nd.hilauncherdev.myphone.font.view.FontNetInfoTabView;
import com.nd.hilauncherdev.myphone.font.view.FontNetInfoView;

/**
 * 网络字体详细界面
 */
public class FontNetInfoActivity extends Activity {

    private FontNetInfoTabView tabView;
    private Resources resources;
    private BroadcastReceiver receiver = new DownloadStateReceiver(this);
    Handler handler = new DownloadHandler(this);
    String downloadingText;
    FontNetInfoView netInfoView;
    FontRecord currentItem;

    /**
     * 注册下载状态事件响应
     */
    public void registerDownloadReceiver() {
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction("com.nd.android.action.ACTION_DOWNLOAD_START_STATE");
        iFilter.addAction("com.nd.android.action.ACTION_DOWNLOAD_PARSE_STATE");
        iFilter.addAction("com.nd.android.action.ACTION_DOWNLOAD_FINISH_STATE");
        iFilter.addAction("com.nd.android.action.ACTION_DOWNLOAD_ERROR_STATE");
        registerReceiver(receiver, iFilter);
    }

    private void initViews() {
        resources = getResources();
        downloadingText = resources.getString(R.string.myphone_font_btn_downloading);
        // The tab view's current view is cast to FontNetInfoView. onResume depends on this field,
        // and onCreate always sets it before onResume runs.
        netInfoView = (FontNetInfoView) tabView.getCurrentView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tabView = new FontNetInfoTabView(this);
        setContentView(tabView);
        // The receiver is registered before initViews, so the four download actions are already
        // subscribed when the view fields are filled.
        registerDownloadReceiver();
        initViews();
    }

    @Override
    protected void onDestroy() {
        sendBroadcast(new Intent("com.nd.android.action.ACTION_UPDATE_MAIN_STATE"));
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Only state 0 re-enables the download button and only state 6 re-enables the pay button.
        // Any other state leaves both buttons as they are.
        if (netInfoView != null) {
            currentItem = netInfoView.getFont();
            int state = currentItem.getState();
            switch (state) {
            case 0:
                netInfoView.downloadButton.setEnabled(true);
                break;
            case 6:
                netInfoView.payButton.setEnabled(true);
                break;
            }
        }
        super.onResume();
    }

}
