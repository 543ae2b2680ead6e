/*
 * Shows a network-failure panel with two buttons: one opens the system settings screen, the other
 * calls onRefresh on a retry listener set from outside. Both clicks go through the single onClick,
 * which tells them apart by comparing the clicked view with the bound buttons.
 */
package com.nd.hilauncherdev.scene.shop;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;

/**
 * 当网络不可用时提示用户
 */
public class NetworkFailureView extends LinearLayout implements View.OnClickListener {

    private Button settingsButton;
    private Button retryButton;
    private SceneChangeListener retryListener;

    /**
     * Inflates nothing and binds no buttons, so a view built this way never receives these clicks.
     */
    public NetworkFailureView(Context context) {
        super(context);
    }

    public NetworkFailureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.scene_layer_network_failure, this, true);
        bindViews();
    }

    private void bindViews() {
        settingsButton = (Button) findViewById(R.id.btn_settings);
        settingsButton.setOnClickListener(this);
        retryButton = (Button) findViewById(R.id.btn_retry);
        retryButton.setOnClickListener(this);
    }

    public void setRetryListener(SceneChangeListener listener) {
        retryListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v == settingsButton) {
            try {
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                // The new-task flag is needed because the view's context may not be an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            } catch (Exception e) {
                // If no activity can handle the settings intent, or starting it fails, a short
                // toast is shown instead.
                Toast.makeText(getContext(), R.string.get_settings_activity_fail, Toast.LENGTH_SHORT).show();
            }
        }

        if (v == retryButton) {
            if (retryListener != null) {
                // Without a listener the retry click is silently ignored.
                retryListener.onRefresh();
            }
        }
    }
}
