/*
 * Shows the details of one locally stored font in a FontLocalInfoTabView and deletes that font
 * when a delete-local-info broadcast reaches its receiver. Deleting removes the font's directory,
 * drops the font's id from FontStateHolder's file record and item list, shows a toast and closes
 * the screen. The receiver is registered in onCreate and removed in onDestroy. Before removing it,
 * onDestroy broadcasts the update-local-info action so the main font screen rescans.
 */
package com.nd.hilauncherdev.myphone.font.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.myphone.font.helper.FontUtils;
import com.nd.hilauncherdev.myphone.font.model.FontDetail;
import com.nd.hilauncherdev.myphone.font.preferences.FontStateHolder;
import com.nd.hilauncherdev.myphone.font.view.FontLocalInfoTabView;

/**
 * 本地字体详细界面
 */
public class FontLocalInfoActivity extends Activity {

    private FontLocalInfoTabView tabView;
    private FontDetail localInfo;
    private View infoView;
    /**
     * Built with a reference to this activity when the activity is constructed; it only starts
     * receiving once registerDeleteReceiver attaches it to the delete action.
     */
    private BroadcastReceiver receiver = new FontLocalInfoReceiver(this);

    /**
     * Reads the font the tab view currently shows. If that is null, nothing is deleted and the
     * screen stays open. The id is passed to the file record with a trailing comma, so id 12 is
     * removed as "12,".
     */
    final void deleteLocalInfo() {
        localInfo = tabView.getCurrentFont();
        infoView = tabView.getCurrentView();
        if (localInfo != null) {
            FileUtil.deleteDirectory(localInfo.getFontDir());
            FontStateHolder.getInstance().removeFromFile(String.valueOf(localInfo.getFontId()) + ",");
            FontStateHolder.getInstance().removeItem(localInfo);
            FontUtils.showToast(getString(R.string.myphone_delete_success));
            finish();
        }
    }

    /*
     * 注册删除事件响应
     */
    public void registerDeleteReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.nd.android.action.ACTION_DEL_LOCAL_INFO");
        registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tabView = new FontLocalInfoTabView(this);
        setContentView(tabView);
        registerDeleteReceiver();
    }

    @Override
    protected void onDestroy() {
        // Sent before unregistering; FontMainReceiver maps this action to handler message 1, so
        // the local page rescans and no longer lists a deleted font.
        sendBroadcast(new Intent("com.nd.android.action.ACTION_UPDATE_LOCAL_INFO"));
        unregisterReceiver(receiver);
        super.onDestroy();
    }

}
