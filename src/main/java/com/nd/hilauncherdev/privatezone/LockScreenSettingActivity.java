/*
 * Shows a one-toggle screen for whether password validation is enabled. The current value comes
 * from PrivateZoneConfig.isPwdValidateEnabled. A tap on either the row or its image flips the
 * value, saves it through setPwdValidateEnabled and redraws the checkbox icon.
 */
package com.nd.hilauncherdev.privatezone;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.framework.MyphoneContainer;
import com.nd.hilauncherdev.myphone.util.WindowUtil;
import com.nd.hilauncherdev.privatezone.config.PrivateZoneConfig;

public class LockScreenSettingActivity extends Activity implements
        View.OnClickListener {

    private Context context;
    private MyphoneContainer container;
    private LinearLayout rootLayout;
    private View toggleLayout;
    private ImageView toggleImage;
    /**
     * In-memory copy of the stored setting. It is loaded once in initViews and kept in step on
     * every toggle.
     */
    private boolean enabled;

    /**
     * Needs container and context to be set first, which onCreate does before calling it.
     */
    private void initViews() {
        LayoutInflater inflater = getLayoutInflater();
        rootLayout = (LinearLayout) inflater.inflate(
                R.layout.activity_lock_screen_setting, null);

        String title = getString(R.string.settings_lock_screen_title);
        container.setContent(title, rootLayout,
                0);
        container.setBackClickListener(new LockScreenSettingCloseListener(this));
        container.setBottomVisibility(View.GONE);

        // These views are looked up through the activity rather than rootLayout, which works only
        // because setContent above has already placed rootLayout under the content view.
        toggleLayout = findViewById(R.id.lock_screen_toggle);
        toggleImage = (ImageView) findViewById(R.id.lock_screen_toggle_img);
        // Both views get the listener, so a tap lands whether the image or the rest of the row
        // takes it.
        toggleLayout.setOnClickListener(this);
        toggleImage.setOnClickListener(this);

        enabled = PrivateZoneConfig.getInstance(context)
                .isPwdValidateEnabled();
        toggleImage
                .setImageResource(enabled ? R.drawable.checkbox_checked
                        : R.drawable.checkbox_unchecked);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowUtil.hideTitleBar(this);
        container = new MyphoneContainer(this);
        setContentView(container);

        context = this;
        initViews();
    }

    @Override
    public void onClick(View v) {
        // Either id triggers the same single flip, so a tap never toggles twice.
        if (v.getId() == R.id.lock_screen_toggle || v.getId() == R.id.lock_screen_toggle_img) {
            enabled = !enabled;
            PrivateZoneConfig.getInstance(this)
                    .setPwdValidateEnabled(enabled);

            toggleImage
                    .setImageResource(enabled ? R.drawable.checkbox_checked
                            : R.drawable.checkbox_unchecked);
        }
    }

}
