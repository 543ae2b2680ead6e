/*
 * Tips screen with two buttons, both handled by helper classes that receive this activity. The
 * cancel button goes to TipsCloseClickListener and the confirm button to
 * TipsPrivacySettingsListener. The layout is set and the title bar hidden before the buttons are
 * bound.
 */
package com.nd.hilauncherdev.privatezone;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.util.WindowUtil;

/**
 * 提示页
 */
public class TipsActivity extends Activity {
    Context context;

    /**
     * 绑定按钮点击事件
     */
    private void bindButtons() {
        // Requires setContentView to have run first, or findViewById returns null for both
        // buttons.
        findViewById(R.id.tips_cancel_btn).setOnClickListener(new TipsCloseClickListener(this));
        findViewById(R.id.tips_comfirm_btn).setOnClickListener(new TipsPrivacySettingsListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowUtil.hideTitleBar(this);
        context = this;
        setContentView(R.layout.activity_tips);
        bindButtons();
    }
}
