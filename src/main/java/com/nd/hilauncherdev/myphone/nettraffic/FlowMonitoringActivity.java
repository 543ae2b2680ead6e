/*
 * Entry screen for traffic monitoring. On a first visit it shows two checkboxes inside a
 * MyphoneContainer, preloaded from TrafficPrefs, and the open button saves them and moves on to
 * NetTrafficMain. Once that save has set the start_net_lis flag, onCreate skips the UI and
 * forwards straight to NetTrafficMain, finishing itself. The helper listener classes read
 * memoryCheck, dataCheck and context directly, which is why those fields are package-visible.
 */
package com.nd.hilauncherdev.myphone.nettraffic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.basecontent.HiActivity;
import com.nd.hilauncherdev.myphone.framework.MyphoneContainer;
import com.nd.hilauncherdev.myphone.nettraffic.activity.NetTrafficMain;
import com.nd.hilauncherdev.myphone.nettraffic.citydata.TrafficPrefs;
import com.nd.hilauncherdev.myphone.util.WindowUtil;

public class FlowMonitoringActivity extends HiActivity {

    private Button openButton;
    private RelativeLayout memoryLayout;
    private RelativeLayout dataLayout;
    CheckBox memoryCheck;
    CheckBox dataCheck;
    private MyphoneContainer container;
    private View contentView;
    /**
     * Assigned at the start of onCreate; initViews and SaveAndOpenListener pass it to
     * TrafficPrefs, so it must be set before either runs.
     */
    Context context;

    public FlowMonitoringActivity() {
    }

    private void initViews() {
        contentView = getLayoutInflater().inflate(R.layout.activity_flow_monitor_entrance, null);
        memoryLayout = (RelativeLayout) contentView.findViewById(R.id.memory_check_layout);
        dataLayout = (RelativeLayout) contentView.findViewById(R.id.data_check_layout);
        memoryCheck = (CheckBox) contentView.findViewById(R.id.memory_check);
        dataCheck = (CheckBox) contentView.findViewById(R.id.data_check);
        // The checkboxes start from the values SaveAndOpenListener stored last time, and start
        // unchecked when nothing has been saved yet.
        memoryCheck.setChecked(TrafficPrefs.getInstance(context).getBoolean("notify_ico_win", false));
        dataCheck.setChecked(TrafficPrefs.getInstance(context).getBoolean("start_flow_win", false));
        openButton = (Button) contentView.findViewById(R.id.open);
        container.setContent(getString(R.string.myflow_monitoring), contentView, 0);
        container.setBottomVisibility(View.INVISIBLE);
        container.setBackClickListener(new CloseClickListener(this));
    }

    private void setMemoryLayoutListener() {
        memoryLayout.setOnClickListener(new MemoryCheckToggleListener(this));
    }

    private void setDataLayoutListener() {
        dataLayout.setOnClickListener(new DataCheckToggleListener(this));
    }

    public void setOpenListener() {
        openButton.setOnClickListener(new SaveAndOpenListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        if (!TrafficPrefs.getInstance(this).getBoolean("start_net_lis", false)) {
            WindowUtil.hideTitleBar(this);
            container = new MyphoneContainer(this);
            context = this;
            setContentView(container);
            // Order matters here: the container must exist before initViews calls setContent, and
            // the listener setters dereference views that initViews assigns, so calling them first
            // would throw a NullPointerException.
            initViews();
            setOpenListener();
            setMemoryLayoutListener();
            setDataLayoutListener();
        } else {
            // Monitoring already enabled: go straight to the traffic screen
            Intent intent = new Intent();
            intent.setClass(context, NetTrafficMain.class);
            startActivity(intent);
            finish();
        }
    }
}
