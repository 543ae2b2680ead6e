/*
 * A LinearLayout that inflates a network-error layout and wires its button to a
 * SettingsClickListener. Only the two-argument constructor, which LayoutInflater uses for XML,
 * builds the layout and button.
 */
package com.nd.hilauncherdev.myphone.mytheme.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;

import com.nd.android.pandahome.hd.R;

/**
 * 转网络设置按钮
 */
public class NetErrorAndSettingView extends LinearLayout {

    Button settingsButton;
    
    public NetErrorAndSettingView(Context context) {
        // Builds no child views, so settingsButton stays null on this path.
        super(context);
    }
    public NetErrorAndSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.mywallpaper_neterror_setting, this, true);
        initViews();
    }
    private void initViews(){
        settingsButton = (Button)findViewById(R.id.framework_viewfactory_err_btn);
        // The listener holds this view and uses its context to start the settings screen.
        settingsButton.setOnClickListener(new SettingsClickListener(this));
    }
}
