/*
 * Advanced settings screen. It loads settingsadvanced into the "settings" preferences file, sets
 * up the custom title bar, and listens only to the default-app entry. A click on that entry
 * reports a statistics event and then opens AppDefaultSettingActivity.
 */
package com.nd.hilauncherdev.settings;

import com.nd.android.pandahome.hd.R;

import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.myphone.appmanager.AppDefaultSettingActivity;

/**
 * 高级设置界面
 */
public class AdvancedSettingsActivity extends BasePreferenceActivity implements Preference.OnPreferenceClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requested before super.onCreate because the custom title feature must be set before
        // window content exists.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);

        getPreferenceManager().setSharedPreferencesName("settings");
        addPreferencesFromResource(R.xml.settingsadvanced);

        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.titlebarsetting);
        TextView tv = (TextView) findViewById(R.id.tv_tiltebar_title);
        ImageView imageView = (ImageView) findViewById(R.id.btn_settings_titlebar);
        tv.setText(R.string.settings_advanced);
        imageView.setOnClickListener(new AdvancedSettingsFinishListener(this));


        findPreference("settings_advanced_default_app").setOnPreferenceClickListener(this);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        String key = preference.getKey();
        if ("settings_advanced_default_app".equals(key)) {
            StatisticsReporter.report(this, 2010203);
            Intent intent = new Intent(this, AppDefaultSettingActivity.class);
            startActivity(intent);
        }
        // The result comes from the parent class's onPreferenceClick, so whether the click counts
        // as handled is decided there, not here.
        return super.onPreferenceClick(preference);
    }


}
