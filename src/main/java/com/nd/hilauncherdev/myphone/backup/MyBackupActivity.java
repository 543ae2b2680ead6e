/*
 * Entry screen of the backup feature: it hosts a home layout inside MyphoneContainer with two
 * buttons wired to OpenAppBackupListener and OpenSysBackupListener, and its back button handled by
 * MyBackupCloseListener. onCreate builds the views and then sends one statistics event through
 * StatisticsReporter.
 */
package com.nd.hilauncherdev.myphone.backup;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.basecontent.HiActivity;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.myphone.framework.MyphoneContainer;
import com.nd.hilauncherdev.myphone.util.WindowUtil;

/**
 * 备份主界面
 */
public class MyBackupActivity extends HiActivity {

    private MyphoneContainer container;

    private View     homeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.i("MyBackupActivity", "onCreate");
        super.onCreate(savedInstanceState);
        WindowUtil.hideTitleBar(this);
        container = new MyphoneContainer(this);
        setContentView(container);
        initView();
        // Reported after the views are built, once per creation of the activity.
        StatisticsReporter.report(this, 3050101);
    }

    private void initView(){
        homeView = getLayoutInflater().inflate(R.layout.myphone_mybackup_home, null);
        container.setContent(getString(R.string.myphone_backup), homeView, 0);
        container.setBackClickListener(new MyBackupCloseListener(this));
        bindClickListeners();
    }

    private void bindClickListeners(){
        //设置点击事件

        homeView.findViewById(R.id.btnBackupApp).setOnClickListener(new OpenAppBackupListener(this));

        homeView.findViewById(R.id.btnBackupSys).setOnClickListener(new OpenSysBackupListener(this));
    }
}
