/*
 * Shows the drawer preference screen from an XML resource stored in the settings shared
 * preferences, with a custom title bar whose close button ends the activity. Three list-style
 * preferences show their current choice as a summary looked up by index in a string array. A click
 * on any of them builds a dialog listing that preference's entries and values through an
 * OptionAdapter bound to its key. Three other preferences only report a statistics event when
 * their value changes. The entries arrays are read once in onCreate, while the dialog and
 * listAdapter fields are replaced on each click.
 */
package com.nd.hilauncherdev.settings;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.os.Bundle;
import android.preference.Preference;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.framework.view.dialog.CommonDialogBuilder;
import com.nd.hilauncherdev.framework.view.dialog.CustomDialog;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.settings.choice.OptionAdapter;

public class DrawerSettingsActivity extends BasePreferenceActivity implements Preference.OnPreferenceChangeListener {

    /**
     * The three list preferences and their display arrays are assigned in onCreate before
     * updateSummaries reads them, so they stay null until then.
     */
    Preference countXyPreference;
    String[] countXyEntries;
    Preference showHidePreference;
    String[] showHideEntries;
    Preference slideEffectPreference;
    String[] slideEffectEntries;
    /**
     * Holds the most recently built dialog; every cancel button closes whatever this field points
     * to when tapped, which is the dialog built by the same click.
     */
    CustomDialog dialog;
    private OptionAdapter listAdapter;

    /**
     * Each stored setting is turned into text and parsed back into an int that indexes the
     * matching entries array; for example a drawer count of 2 shows countXyEntries[2]. The stored
     * value must lie between 0 and the array length minus one or the lookup throws.
     */
    private void updateSummaries() {
        String prefSetting = String.valueOf(PersonalSettings.getInstance().getDrawerCountXY());
        if (prefSetting == null) {
            countXyPreference.setSummary(countXyEntries[0]);
        } else {
            countXyPreference.setSummary(countXyEntries[Integer.parseInt(prefSetting)]);
        }

        prefSetting = String.valueOf(PersonalSettings.getInstance().getDrawerShowHide());
        if (prefSetting == null) {
            showHidePreference.setSummary(showHideEntries[0]);
        } else {
            showHidePreference.setSummary(showHideEntries[Integer.parseInt(prefSetting)]);
        }

        prefSetting = String.valueOf(PersonalSettings.getInstance().getDrawerSlideEffect());
        if (prefSetting == null) {
            slideEffectPreference.setSummary(slideEffectEntries[0]);
        } else {
            slideEffectPreference.setSummary(slideEffectEntries[Integer.parseInt(prefSetting)]);
        }
    }

    /**
     * Click listeners open the choice dialogs, while change listeners only report statistics. Each
     * key must exist in the loaded XML, since the findPreference results are used without a check.
     */
    private void bindPreferenceListeners() {
        countXyPreference.setOnPreferenceClickListener(this);
        showHidePreference.setOnPreferenceClickListener(this);
        slideEffectPreference.setOnPreferenceClickListener(this);
        findPreference("settings_drawer_rolling_cycle").setOnPreferenceChangeListener(this);
        findPreference("settings_drawer_tabs_lock").setOnPreferenceChangeListener(this);
        findPreference("settings_drawer_bg_transparent").setOnPreferenceChangeListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before super.onCreate builds the content, while
        // setFeatureInt for the custom title is applied only afterwards.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        // The shared preferences name is set before the XML is inflated so the preferences read
        // and write the settings file rather than the default one.
        getPreferenceManager().setSharedPreferencesName("settings");
        addPreferencesFromResource(R.xml.settings_pref_goalauncher_settings);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title);

        TextView titleTextView = (TextView) findViewById(R.id.top_title_textview);
        ImageView closeButton = (ImageView) findViewById(R.id.top_close_button);

        titleTextView.setText(R.string.setting_goalauncher_settings);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        countXyPreference = findPreference("settings_drawer_countxy");
        countXyEntries = getResources().getStringArray(R.array.preference_sildergoalauncher_app_numbers_map_entries);
        showHidePreference = findPreference("settings_drawer_showhide");
        showHideEntries = getResources().getStringArray(R.array.preference_sildergoalauncher_app_change_entries);
        slideEffectPreference = findPreference("settings_drawer_slide_effect");
        slideEffectEntries = getResources().getStringArray(R.array.preference_sildergoalauncher_app_change_animations_entries);

        // Summaries need the entries arrays loaded just above, so this order must be kept.
        updateSummaries();
        bindPreferenceListeners();
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // Returning true lets the framework store newValue; these keys only add a statistics
        // report with a fixed event id per key.
        String key = preference.getKey();
        if ("settings_drawer_rolling_cycle".equals(key)) {//是否滚屏
            StatisticsReporter.reportEvent(this, 5010704);
        } else if ("settings_drawer_tabs_lock".equals(key)) {//是否锁定标签
            StatisticsReporter.reportEvent(this, 5010703);
        } else if ("settings_drawer_bg_transparent".equals(key)) {//是否是透明
            StatisticsReporter.reportEvent(this, 5010706);
        }
        return true;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Each branch inflates a fresh drawer_title layout, fills its list with one preference's
        // entries and values, and builds a new dialog, replacing dialog and listAdapter from any
        // earlier click.
        String key = preference.getKey();
        if ("settings_drawer_showhide".equals(key)) {
            RelativeLayout layout = (RelativeLayout) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.drawer_title, null);
            ListView modeListView = (ListView) layout.findViewById(R.id.drawer_list);
            Button cancelButton = (Button) layout.findViewById(R.id.cancel_button);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.cancel();
                }
            });
            String[] modes = getResources().getStringArray(R.array.preference_sildergoalauncher_app_change_entries);
            String[] modeValues = getResources().getStringArray(R.array.preference_sildergoalauncher_app_change_entry_values);

            listAdapter = new OptionAdapter(this, modes, modeValues, R.layout.drawer_title_item, "settings_drawer_showhide");
            modeListView.setAdapter(listAdapter);

            CommonDialogBuilder builder = new CommonDialogBuilder(this);
            builder.setTitle(R.string.setting_goalauncher_showhide);
            builder.setCustomView(layout);
            dialog = builder.create();
            // sizeDialog gets null and 368 here, a 0.8 ratio and null for the slide effect list,
            // and null and 204 for the count list.
            listAdapter.sizeDialog(dialog, this, null, 368);

            // Row taps in this list go to DrawerStyleItemClickListener, which receives this
            // activity.
            modeListView.setOnItemClickListener(new DrawerStyleItemClickListener(this));
        } else if ("settings_drawer_slide_effect".equals(key)) {
            RelativeLayout layout = (RelativeLayout) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.drawer_title, null);
            ListView modeListView = (ListView) layout.findViewById(R.id.drawer_list);
            Button cancelButton = (Button) layout.findViewById(R.id.cancel_button);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.cancel();
                }
            });
            String[] modes = getResources().getStringArray(R.array.preference_sildergoalauncher_app_change_animations_entries);
            String[] modeValues = getResources().getStringArray(R.array.preference_sildergoalauncher_app_change_animations_entry_values);

            listAdapter = new OptionAdapter(this, modes, modeValues, R.layout.drawer_title_item, "settings_drawer_slide_effect");
            modeListView.setAdapter(listAdapter);

            CommonDialogBuilder builder = new CommonDialogBuilder(this);
            builder.setTitle(R.string.setting_goalauncher_slide_effect);
            builder.setCustomView(layout);
            dialog = builder.create();
            listAdapter.sizeDialog(dialog, this, 0.8, null);

            // Row taps in the slide effect list go to DrawerSizeItemClickListener.
            modeListView.setOnItemClickListener(new DrawerSizeItemClickListener(this));
        } else if ("settings_drawer_countxy".equals(key)) {
            RelativeLayout layout = (RelativeLayout) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.drawer_title, null);
            ListView modeListView = (ListView) layout.findViewById(R.id.drawer_list);

            Button cancelButton = (Button) layout.findViewById(R.id.cancel_button);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.cancel();
                }
            });
            String[] modes = getResources().getStringArray(R.array.preference_sildergoalauncher_app_numbers_map_entries);
            String[] modeValues = getResources().getStringArray(R.array.preference_sildergoalauncher_app_numbers_map_entry_values);

            listAdapter = new OptionAdapter(this, modes, modeValues, R.layout.drawer_title_item, "settings_drawer_countxy");
            modeListView.setAdapter(listAdapter);

            CommonDialogBuilder builder = new CommonDialogBuilder(this);
            builder.setTitle(R.string.setting_goalauncher_countxy);
            builder.setCustomView(layout);
            dialog = builder.create();
            listAdapter.sizeDialog(dialog, this, null, 204);

            // Row taps in the count list go to DrawerPositionItemClickListener.
            modeListView.setOnItemClickListener(new DrawerPositionItemClickListener(this));
        }

        // The superclass result is returned for every key, including the three handled above.
        return super.onPreferenceClick(preference);
    }
}
