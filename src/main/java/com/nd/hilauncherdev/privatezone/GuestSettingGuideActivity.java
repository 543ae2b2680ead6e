/*
 * Acts as the entry point to guest mode. It reads "key_first_use_guest_mode" from
 * PrivateZoneConfig, which counts as true when never stored. When true, it shows a guide page with
 * a single "use now" button wired to GuestSettingGuideStartListener. Otherwise it forwards at once
 * to GuestSettingActivity with isGuest set to true and finishes itself. The flag is only read
 * here.
 */
package com.nd.hilauncherdev.privatezone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.framework.MyphoneContainer;
import com.nd.hilauncherdev.myphone.util.WindowUtil;
import com.nd.hilauncherdev.privatezone.config.PrivateZoneConfig;

public class GuestSettingGuideActivity extends Activity {
    private MyphoneContainer container;
    private View guideView;
    Context context;

    /**
     * Must run after onCreate has created container, and uses context for the button label.
     */
    private void initViews() {
        LayoutInflater inflater = getLayoutInflater();
        guideView = inflater.inflate(R.layout.activity_guest_setting_guide,
                null);
        String title = getString(R.string.settings_guest_mode_setting);

        container.setContent(title, guideView,
                0);
        container.setBackClickListener(new GuestSettingGuideCloseListener(this));

        View.OnClickListener start = new GuestSettingGuideStartListener(this);
        // One label, one int entry and one listener. The three arrays line up by index.
        container.addButtonRow(
                new String[]{context.getString(
                        R.string.common_button_use_now)},
                new int[]{
                        -1}, new View.OnClickListener[]{
                        start});
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;

        // 首次使用访客模式时显示引导页，否则直接进入访客模式设置界面.
        boolean firstStart = PrivateZoneConfig.getInstance(context)
                .getBooleanPref("key_first_use_guest_mode",
                        true);

        if (firstStart) {
            WindowUtil.hideTitleBar(this);
            container = new MyphoneContainer(this);
            setContentView(container);
            context = this;
            initViews();
        } else {
            // Calling finish right after the forward keeps this activity off the back stack, so
            // back from the settings screen does not land here.
            Intent i = new Intent();
            i.putExtra("isGuest", true);
            i.setClass(context, GuestSettingActivity.class);
            startActivity(i);
            finish();
        }
    }
}
