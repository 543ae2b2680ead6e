/*
 * Main settings page of the private zone, built from an XML preference resource stored under
 * "private_zone_config". refreshPreferences rebuilds the whole screen: it wires click handling,
 * fills summaries and removes or disables entries depending on whether the default password is in
 * use, the privacy level and the current setting id. It runs once in onCreate, and a receiver
 * built with this activity is registered for the refresh broadcast that RestoreActivity sends.
 * onPreferenceClick maps each preference key to the activity it opens.
 */
package com.nd.hilauncherdev.privatezone;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.privatezone.config.PrivateZoneConfig;
import com.nd.hilauncherdev.privatezone.sms.AsyncTaskRunner;

/**
 * 隐私空间设置首页
 */
public class SettingsActivity extends PreferenceActivity implements Preference.OnPreferenceClickListener {

    /**
     * Registered in onCreate and unregistered in onDestroy, so it only receives broadcasts while
     * the activity exists.
     */
    private SettingsRefreshReceiver refreshReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A custom title has to be requested before super.onCreate and before any content is set;
        // otherwise setFeatureInt below cannot apply the title layout.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        // The preference file name is set before addPreferencesFromResource, so every preference
        // on this screen reads and writes "private_zone_config".
        this.getPreferenceManager().setSharedPreferencesName("private_zone_config");
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.pz_preference_title);
        findViewById(R.id.preference_activity_title_image).setOnClickListener(
            new SettingsBackListener(this));
        refreshPreferences();
        refreshReceiver = new SettingsRefreshReceiver(this);
        // This is the same action RestoreActivity broadcasts after a reset, letting an open
        // settings page reflect the new defaults.
        IntentFilter filter = new IntentFilter("nd.android.pandahome.internal.privacyzone.settings.refresh");
        registerReceiver(refreshReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(refreshReceiver);
    }

    final void refreshPreferences() {
        if (getPreferenceScreen() != null) {
            // Emptying the screen first lets this method run again without adding every preference
            // a second time.
            getPreferenceScreen().removeAll();
        }
        addPreferencesFromResource(R.xml.preferences_settings);

        PreferenceGroup privacyLevelCategory = (PreferenceGroup) findPreference("category_privacy_level");
        PreferenceGroup pretendCategory = (PreferenceGroup) findPreference("category_pretend");

        Preference editPrivacyLevel = findPreference("settings_edit_privacy_level");
        editPrivacyLevel.setOnPreferenceClickListener(this);
        
        Preference pretendEntrance = findPreference("settings_pretend_entrance");
        pretendEntrance.setOnPreferenceClickListener(this);
        
        //增加"访客模式"
        Preference guestPreferenceEntrance = findPreference("settings_guest");
        guestPreferenceEntrance.setOnPreferenceClickListener(this);
        
        Preference editNumPwd = findPreference("settings_edit_num_pwd");
        editNumPwd.setOnPreferenceClickListener(this);
        String pwdsummaryfront = getString(R.string.privatezone_privacy_pwd_type_select) + ":";
        // The summary first shows the number type so the row is never blank.
        // PwdTypeSummaryCallback is passed the same prefix, which it can use to rebuild the
        // summary for the stored type.
        String pwdsummary = pwdsummaryfront + getString(R.string.privatezone_privacy_pwd_type_number);
        editNumPwd.setSummary(pwdsummary);
        AsyncTaskRunner.execute(this, new PwdTypeSummaryCallback(this, editNumPwd, pwdsummaryfront));

        Preference privateSms = findPreference("settings_private_sms");
        privateSms.setOnPreferenceClickListener(this);
        
        Preference smsAutoRepay = findPreference("settings_auto_reply_sms");
        smsAutoRepay.setOnPreferenceClickListener(this);

        Preference defaultSetting = findPreference("settings_default_setting");
        defaultSetting.setOnPreferenceClickListener(this);
                
        //默认密码为设置好
        boolean isDefaultPwd = (Boolean) AsyncTaskRunner
                .execute(SettingsActivity.this, new PwdCheckTask(this));

        // The task's result is unboxed, so it must be a non-null Boolean. When it is true, the
        // whole privacy level category is removed from the screen.
        if(isDefaultPwd){
            getPreferenceScreen().removePreference(privacyLevelCategory);
        }
        
        
        String privacyLevelEditSummary = getString(R.string.settings_privacy_level_edit_summary);
        // Level 0 hides the pretend category and appends the first level label. Level 1 appends
        // the second label. Any other level leaves the summary without a level label.
        if (getPrivacyLevel() == 0) {
            getPreferenceScreen().removePreference(pretendCategory);
            privacyLevelEditSummary += getString(R.string.settings_privacy_level_edit_select_item_1);
        } else if (getPrivacyLevel() == 1) {
        	// getLevelCount returns the current setting id. For example, id 2 passes this test,
        	// and all seven preferences lose their listener, so tapping them opens nothing.
        	if(getLevelCount()>1){//多设置情况下不让修改设置项
        		editPrivacyLevel.setOnPreferenceClickListener(null);
        		pretendEntrance.setOnPreferenceClickListener(null);
        		guestPreferenceEntrance.setOnPreferenceClickListener(null);
        		editNumPwd.setOnPreferenceClickListener(null);
        		privateSms.setOnPreferenceClickListener(null);
        		smsAutoRepay.setOnPreferenceClickListener(null);
        		defaultSetting.setOnPreferenceClickListener(null);
        	}
            // 默认密码忽略设置的隐私等级
            if(isDefaultPwd){
                 getPreferenceScreen().removePreference(pretendCategory);
            }
            privacyLevelEditSummary += getString(R.string.settings_privacy_level_edit_select_item_2);
        }
        // The level summary is set after the branch so that it includes whichever level label was
        // appended.
        editPrivacyLevel.setSummary(privacyLevelEditSummary);
    }

    private int getPrivacyLevel() {
        return PrivateZoneConfig.getInstance(this).getPrivacyLevel();
    }
    /**
     * 注意：已经改成设置项的ID了，但是名字仍然是
     * getLevelCount()
     */
    final int getLevelCount(){
    	int settingId = PrivateZoneConfig.getInstance(this).getPrivacyCurSettingId();
    	return settingId;
    }
    
    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Each click inflates a fresh text-entry view and gives its show-password checkbox a
        // listener that is handed both edit fields.
        View textEntryView = LayoutInflater.from(this).inflate(
                R.layout.alert_dialog_text_entry, null);
        EditText editUser = (EditText) textEntryView.findViewById(R.id.username_edit);
        EditText editPassword = (EditText) textEntryView
                .findViewById(R.id.password_edit);
        CheckBox showPwdCb = (CheckBox) textEntryView
                .findViewById(R.id.show_pwd_cb);
        showPwdCb.setOnCheckedChangeListener(new ShowPwdToggleListener(this, editUser, editPassword));
        // Keys are compared one by one; a key that matches none of the branches starts no
        // activity.
        if (preference.getKey().equals("settings_edit_privacy_level")) {
            Intent intent = new Intent(this, PrivacyLevelEditActivity.class);
            startActivity(intent);
        }else if(preference.getKey().equals("settings_pretend_entrance")){
            Intent pretendIt = new Intent(this, PretendActivity.class);
            startActivity(pretendIt);
        }
        else if(preference.getKey().equals("settings_guest")){
           
            Intent guestIt = new Intent(this, GuestSettingGuideActivity.class);
            startActivity(guestIt);

        }        
        else if (preference.getKey().equals(
                "settings_edit_num_pwd")) {
            // The number-password entry opens GuestSettingActivity with "isGuest" false, not a
            // password page in this package.
            Intent intent = new Intent();
            intent.putExtra("isGuest", false);
            intent.setClass(this, GuestSettingActivity.class);
            startActivity(intent);

        } else if (preference.getKey().equals(
                "settings_private_sms")) {
            Intent notifyIntent = new Intent(this, NotifyActivity.class);
            startActivity(notifyIntent);
        } else if (preference.getKey().equals("settings_auto_reply_sms")) {
        	Intent notifyIntent = new Intent(this, AutoReplaySmsActivity.class);
        	startActivity(notifyIntent);
        } else if (preference.getKey().equals("settings_default_setting")) {
            Intent restoreIntent = new Intent(this, RestoreActivity.class);
            startActivity(restoreIntent);
        }
        // Every click is reported as handled, including clicks whose key matched nothing.
        return true;
    }
}
