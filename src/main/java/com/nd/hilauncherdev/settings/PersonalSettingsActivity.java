/*
 * Hosts the personal settings screen and routes its rows. onCreate installs the custom title and
 * loads the preference XML into the "settings" file. It then wires the icon-and-font row and the
 * folder-style row, whose summary comes from PersonalSettings. onPreferenceClick either opens
 * IconAndFontSettingActivity or builds a single-choice option dialog from a layout, parallel
 * summary and value arrays, and an OptionAdapter keyed by the preference key, each dialog with its
 * own cancel and item-click listeners. onPreferenceChange handles the lock, status-bar and
 * lock-choice keys, sending lock broadcasts and storing the chosen index.
 */
package com.nd.hilauncherdev.settings;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.framework.view.dialog.CommonDialogBuilder;
import com.nd.hilauncherdev.framework.view.dialog.CustomDialog;
import com.nd.hilauncherdev.settings.assit.LockIntents;
import com.nd.hilauncherdev.settings.choice.OptionAdapter;

import java.util.List;

public class PersonalSettingsActivity extends BasePreferenceActivity implements
        Preference.OnPreferenceChangeListener,
        Preference.OnPreferenceClickListener {

    Context context;
    /**
     * Display names of the lock choices, parallel to lockValues: the summary at index i describes
     * the value at index i.
     */
    List lockSummaries;
    /**
     * Package names of the lock choices, or "none"; onPreferenceChange searches this list for the
     * picked value.
     */
    List lockValues;
    Preference folderStylePref;
    Preference lockSwitchPref;
    String[] folderStyles;
    /**
     * The option dialog last built; each click on a choice row replaces it.
     */
    CustomDialog dialog;
    /**
     * Adapter of the option dialog most recently built, rebuilt on each click.
     */
    private OptionAdapter optionAdapter;

    /**
     * 折叠
     */
    void initFolderStylePref() {
        folderStylePref = findPreference("settings_personal_folder_style");
        folderStyles = getResources().getStringArray(R.array.folder_list_summaries);
        // The stored value is turned into a string and parsed back as an index into the summaries
        // array, so it must be a valid index: a stored 1 shows folderStyles[1], and a number past
        // the end of the array throws.
        String defaultValueOne = String.valueOf(PersonalSettings.getInstance().getDefaultValueOne());
        if (defaultValueOne == null) {
            folderStylePref.setSummary(folderStyles[0]);
        } else {
            folderStylePref.setSummary(folderStyles[Integer.parseInt(defaultValueOne)]);
        }
        folderStylePref.setOnPreferenceClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requested before super.onCreate, because window features can't be added once content
        // exists.
        requestWindowFeature (Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);

        context = this;
        // Must come before addPreferencesFromResource so the preferences bind to the "settings"
        // file.
        getPreferenceManager().setSharedPreferencesName("settings");
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.activity_settings_custom_title);
        TextView txtTitle = (TextView) findViewById(R.id.actionbar_title_activity_settings);
        ImageView imgClose = (ImageView) findViewById(R.id.actionbar_icon_close_activity_settings);
        txtTitle.setText(R.string.settings_root_item_title_Personal);
        imgClose.setOnClickListener(new PersonalSettingsCloseListener(this));

        addPreferencesFromResource(R.xml.personal_setting);

        // This is the icon-and-font row; its click opens IconAndFontSettingActivity.
        Preference mColorPref = findPreference("settings_icon_font");
        mColorPref.setOnPreferenceClickListener(this);
                
        initFolderStylePref();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        String prefKey = preference.getKey();
        // Turning the switch on broadcasts a lock intent for that one package and saves it as the
        // lock config; turning it off broadcasts the general lock intent without saving anything.
        if ("settings_personal_panda_lock_switch".equals(prefKey)) {
            if ((Boolean)newValue) {
                sendBroadcast(LockIntents.createLockIntentForPackage("com.nd.android.pandalock"));
                LockIntents.saveLockConfig(this, "com.nd.android.pandalock");
            } else {
                sendBroadcast(LockIntents.createLockIntent());
            }
        } else if ("settings_personal_status_bar_switch".equals(prefKey)) {
            PersonalSettings.getInstance().setStatusBarSwitch((Boolean)newValue);
        } else if ("settings_personal_lock_switch".equals(prefKey)) {
            int selID = 0;
            String lockSwitchKey = (String)newValue;
            // "none" selects no package: only the general lock intent is sent and no config is
            // saved.
            if ("none".equals(lockSwitchKey)) {
                sendBroadcast(LockIntents.createLockIntent());
            } else {
                sendBroadcast(LockIntents.createLockIntentForPackage(lockSwitchKey));
                LockIntents.saveLockConfig(this, lockSwitchKey);
            }
            // Finds the index of the chosen value; if it is absent, selID stays 0 and the first
            // summary is used. For lockValues ["none", "a.b"] and newValue "a.b", selID becomes 1,
            // so lockSummaries[1] is shown and 1 is stored.
            for (int i = 0; i < this.lockValues.size(); i++) {
                if (((String)this.lockValues.get(i)).equals(lockSwitchKey)) {
                    selID = i;
                    break;
                }
            }
            lockSwitchPref.setSummary((CharSequence)this.lockSummaries.get(selID));
            PersonalSettings.getInstance().setLockSwitch(selID);
        }
        // Returning true lets the preference store the new value itself.
        return true;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        String prefKey = preference.getKey();
        if ("settings_personal_folder_style".equals(prefKey)) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            RelativeLayout optionview = (RelativeLayout) inflater.inflate(R.layout.option_list, null);
            ListView optionlist = (ListView) optionview.findViewById(R.id.option_list);
            ((Button) optionview.findViewById(R.id.button_cancel)).setOnClickListener(new PersonalSettingsCancelListener(this));
            // Both arrays go to the adapter together, so entry i of the summaries labels entry i
            // of the values.
            final String[] summaries = getResources().getStringArray(R.array.folder_list_summaries);
            final String[] values = getResources().getStringArray(R.array.folder_list_valus);
            optionAdapter = new OptionAdapter(PersonalSettingsActivity.this, summaries, values, R.layout.list_option_single_choice, "settings_personal_folder_style");
            optionlist.setAdapter(optionAdapter);
            CommonDialogBuilder builder = new CommonDialogBuilder(PersonalSettingsActivity.this);
            builder.setTitle(R.string.settings_fold_menu_settings);
            builder.setCustomView(optionview);
            dialog = builder.create();
            // The lock-choice branch below repeats the builder, sizing and listener steps, passing
            // 250 instead of 163 and its own listeners.
            optionAdapter.sizeDialog(dialog, PersonalSettingsActivity.this, null, 163);
            optionlist.setOnItemClickListener(new PersonalSettingsItemClickListener(this));
        } else if("settings_icon_font".equals(prefKey)){
        	Intent intent = new Intent(this, IconAndFontSettingActivity.class);
            this.startActivity(intent);
        } else if ("settings_personal_lock_switch".equals(prefKey)) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            RelativeLayout optionview = (RelativeLayout) inflater.inflate(R.layout.option_list, null);
            ListView optionlist = (ListView) optionview.findViewById(R.id.option_list);
            ((Button) optionview.findViewById(R.id.button_cancel)).setOnClickListener(new LockSwitchCancelListener(this));
            // Copies the raw lists into String arrays for the adapter; each element is cast, so a
            // non-String entry throws ClassCastException.
            final String[] summaries = new String[this.lockSummaries.size()];
            for (int i = 0; i < this.lockSummaries.size(); i++) {
                summaries[i] = (String)this.lockSummaries.get(i);
            }
            final String[] values = new String[this.lockValues.size()];
            for (int i = 0; i < this.lockValues.size(); i++) {
                values[i] = (String)this.lockValues.get(i);
            }
            optionAdapter = new OptionAdapter(PersonalSettingsActivity.this, summaries, values, R.layout.list_option_single_choice, "settings_personal_lock_switch");
            optionlist.setAdapter(optionAdapter);
            CommonDialogBuilder builder = new CommonDialogBuilder(PersonalSettingsActivity.this);
            builder.setTitle(R.string.setting_personal_lock_select_title);
            builder.setCustomView(optionview);
            dialog = builder.create();
            optionAdapter.sizeDialog(dialog, PersonalSettingsActivity.this, null, 250);
            optionlist.setOnItemClickListener(new PersonalSettingsChoiceListener(this));
        }
        // Each branch still calls the base class, and its result is returned.
        return super.onPreferenceClick(preference);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
