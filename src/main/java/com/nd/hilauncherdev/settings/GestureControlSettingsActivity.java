/*
 * Lets the user bind an action to three gestures (up, down and double down) and toggle the top
 * menu, storing every choice in the PersonalSettings singleton. initPreferences turns each
 * gesture's stored option index into its summary text. Clicking a gesture builds a dialog of
 * options, and its item listener is handed the preference key. Results then come back through
 * onActivityResult: request codes 12, 15 and 20 go to handleShortcutResult, which either stores
 * the result directly or launches a second activity under a follow-up code, and that follow-up
 * result is stored and the summary rewritten. Option index 1 marks a picked app, 2 an item built
 * by createThemeShortcutItem and 3 a shortcut intent.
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

import com.nd.hilauncherdev.app.SerializableAppInfo;
import com.nd.hilauncherdev.framework.view.dialog.CommonDialogBuilder;
import com.nd.hilauncherdev.framework.view.dialog.CustomDialog;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.launcher.ShortcutHelper;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;
import com.nd.hilauncherdev.settings.choice.OptionAdapter;

import java.util.ArrayList;

/**
 * Each gesture keeps its own request codes: up results arrive under 12, 13, 14 and 18; down under
 * 15, 16, 17 and 19; double down under 20, 21, 22 and 23. Every handler writes both the bound app
 * and the option index, then rewrites that gesture's summary.
 */
public class GestureControlSettingsActivity extends BasePreferenceActivity implements
        Preference.OnPreferenceChangeListener {
    /**
     * Looked up once in initPreferences and reused by every result handler to rewrite the summary.
     */
    Preference upPreference, downPreference, doubleDownPreference;
    /**
     * Holds the dialog built by the latest onPreferenceClick; each click replaces it.
     */
    CustomDialog dialog;
    /**
     * Entry array of the dialog opened most recently; up, down and double down each load a
     * different array.
     */
    String[] gestureOptions;
    /**
     * Adapter of the latest dialog, recreated on each click and also used to size that dialog.
     */
    private OptionAdapter adapter;
    /**
     * Set in initPreferences, so the result handlers rely on onCreate having run; elsewhere the
     * same singleton is also reached through getInstance().
     */
    PersonalSettings gestureSettings;

    /**
     * Must run after addPreferencesFromResource, since findPreference only finds keys from the
     * inflated XML; each stored index picks an entry string, so it must lie within that entry
     * array.
     */
    private void initPreferences() {
        upPreference = findPreference("settings_personal_gesture_up");
        downPreference = findPreference("settings_personal_gesture_down");
        doubleDownPreference = findPreference("settings_personal_double_gesture_down");
        upPreference.setOnPreferenceClickListener(this);
        downPreference.setOnPreferenceClickListener(this);
        doubleDownPreference.setOnPreferenceClickListener(this);

        gestureSettings = PersonalSettings.getInstance();

        int gestureUp = gestureSettings.getGestureUp();
        int gestureDown = gestureSettings.getGestureDown();
        int doubleGestureDown = gestureSettings.getDoubleGestureDown();

        String[] gestureUpOptions = getResources().getStringArray(R.array.pref_gesture_up_entries);
        // Example: gestureUp 3 with a bound app titled Mail gives entry[3] followed by "->Mail";
        // index 0 shows the bare entry.
        String upSummary = gestureUpOptions[gestureUp];
        // Only indices 1 to 3 carry a bound app; if that app is null, the summary keeps just the
        // option text.
        if (gestureUp == 1 || gestureUp == 2 || gestureUp == 3) {
            if (gestureSettings.getGestureUpApp() != null) {
                upSummary = upSummary + "->" + gestureSettings.getGestureUpApp().title;
            }
        }
        upPreference.setSummary(upSummary);

        String[] gestureDownOptions = getResources().getStringArray(
                R.array.pref_gesture_down_entries);
        String downSummary = gestureDownOptions[gestureDown];
        if (gestureDown == 1 || gestureDown == 2 || gestureDown == 3) {
            if (gestureSettings.getGestureDownApp() != null) {
                downSummary = downSummary + "->" + gestureSettings.getGestureDownApp().title;
            }
        }
        downPreference.setSummary(downSummary);

        String[] doubleGestureDownOptions = getResources().getStringArray(
                R.array.pref_double_gesture_down_entries);
        String doubleDownSummary = doubleGestureDownOptions[doubleGestureDown];
        if (doubleGestureDown == 1 || doubleGestureDown == 2 || doubleGestureDown == 3) {
            if (gestureSettings.getDoubleGestureDownApp() != null) {
                doubleDownSummary = doubleDownSummary + "->"
                        + gestureSettings.getDoubleGestureDownApp().title;
            }
        }
        doubleDownPreference.setSummary(doubleDownSummary);

        // Only a change listener is attached here; the boolean change is handled in
        // onPreferenceChange.
        Preference topMenuPref = findPreference("settings_personal_top_menu");
        topMenuPref.setOnPreferenceChangeListener(this);
    }

    /**
     * Hands out the activity itself wherever a Context is asked for.
     */
    protected Context getContext() {
        return this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK is ignored, so the stored gesture and its summary stay
        // as they were.
        if (resultCode == RESULT_OK) {
            ArrayList<SerializableAppInfo> list = null;
            switch (requestCode) {
            // First-stage results for up (12), down (15) and double down (20) still have to be
            // sorted into an app choice, a stored intent or a shortcut to launch.
            case 12:
            case 15:
            case 20:
                handleShortcutResult(data, requestCode);
                break;
            // Follow-up of code 12 for the up gesture: only the first entry of the "result" list
            // is used, and a null or empty list changes nothing.
            case 13: {
                list = (ArrayList<SerializableAppInfo>) data.getSerializableExtra("result");
                if (list != null && list.size() != 0) {
                    SerializableAppInfo appInfo = list.get(0);
                    gestureSettings.setGestureUpApp(appInfo);
                    PersonalSettings.getInstance().setGestureUp(1);

                    String[] gestureUpOptions = getResources().getStringArray(
                            R.array.pref_gesture_up_entries);
                    String upSummary = gestureUpOptions[1];
                    upSummary = upSummary + "->" + gestureSettings.getGestureUpApp().title;
                    upPreference.setSummary(upSummary);
                }
                break;
            }
            // Follow-up of code 12 for an ordinary shortcut: the standard EXTRA_SHORTCUT_INTENT
            // and EXTRA_SHORTCUT_NAME extras become a ShortcutInfo2, stored for the up gesture
            // under index 3.
            case 14: {
                Intent intent = (Intent) data.getParcelableExtra("android.intent.extra.shortcut.INTENT");
                String title = data.getStringExtra("android.intent.extra.shortcut.NAME");

                ShortcutInfo2 shortcutInfo = new ShortcutInfo2();
                shortcutInfo.intent = intent;
                shortcutInfo.title = title;

                // Wrapped because every set…App call in this class takes a SerializableAppInfo.
                SerializableAppInfo appInfo = new SerializableAppInfo(shortcutInfo);
                gestureSettings.setGestureUpApp(appInfo);
                PersonalSettings.getInstance().setGestureUp(3);

                String[] gestureUpOptions = getResources().getStringArray(
                        R.array.pref_gesture_up_entries);
                String upSummary = gestureUpOptions[3];
                upSummary = upSummary + "->" + gestureSettings.getGestureUpApp().title;
                upPreference.setSummary(upSummary);
                break;
            }
            // Down-gesture counterpart of code 13; stores index 1.
            case 16: {
                list = (ArrayList<SerializableAppInfo>) data.getSerializableExtra("result");
                if (list != null && list.size() != 0) {
                    SerializableAppInfo appInfo2 = list.get(0);
                    gestureSettings.setGestureDownApp(appInfo2);
                    PersonalSettings.getInstance().setGestureDown(1);

                    String[] gestureDownOptions = getResources().getStringArray(
                            R.array.pref_gesture_down_entries);
                    String downSummary = gestureDownOptions[1];
                    downSummary = downSummary + "->" + gestureSettings.getGestureDownApp().title;
                    downPreference.setSummary(downSummary);
                }
                break;
            }
            // Down-gesture counterpart of code 14; stores index 3.
            case 17: {
                Intent intent2 = (Intent) data.getParcelableExtra("android.intent.extra.shortcut.INTENT");
                String title2 = data.getStringExtra("android.intent.extra.shortcut.NAME");

                ShortcutInfo2 shortcutInfo2 = new ShortcutInfo2();
                shortcutInfo2.intent = intent2;
                shortcutInfo2.title = title2;

                SerializableAppInfo appInfo3 = new SerializableAppInfo(shortcutInfo2);
                gestureSettings.setGestureDownApp(appInfo3);
                PersonalSettings.getInstance().setGestureDown(3);

                String[] gestureDownOptions = getResources().getStringArray(
                        R.array.pref_gesture_down_entries);
                String downSummary = gestureDownOptions[3];
                downSummary = downSummary + "->" + gestureSettings.getGestureDownApp().title;
                downPreference.setSummary(downSummary);
                break;
            }
            // Only the first entry's title is read. createThemeShortcutItem builds a ShortcutInfo2
            // from it, which is stored for the up gesture under index 2.
            case 18: {
                list = (ArrayList<SerializableAppInfo>) data.getSerializableExtra("result");
                if (list != null && list.size() != 0) {
                    String title3 = list.get(0).title.toString();
                    ShortcutInfo2 shortcutInfo3 = ShortcutHelper.createThemeShortcutItem(this,
                            title3);
                    gestureSettings.setGestureUpApp(new SerializableAppInfo(shortcutInfo3));
                    PersonalSettings.getInstance().setGestureUp(2);

                    String[] gestureUpOptions2 = getResources().getStringArray(
                            R.array.pref_gesture_up_entries);
                    String upSummary2 = gestureUpOptions2[2];
                    upSummary2 = upSummary2 + "->" + gestureSettings.getGestureUpApp().title;
                    upPreference.setSummary(upSummary2);
                }
                break;
            }
            // Down-gesture counterpart of code 18; stores index 2.
            case 19: {
                list = (ArrayList<SerializableAppInfo>) data.getSerializableExtra("result");
                if (list != null && list.size() != 0) {
                    String title4 = list.get(0).title.toString();
                    ShortcutInfo2 shortcutInfo4 = ShortcutHelper.createThemeShortcutItem(this,
                            title4);
                    gestureSettings.setGestureDownApp(new SerializableAppInfo(shortcutInfo4));
                    PersonalSettings.getInstance().setGestureDown(2);

                    String[] gestureDownOptions = getResources().getStringArray(
                            R.array.pref_gesture_down_entries);
                    String downSummary = gestureDownOptions[2];
                    downSummary = downSummary + "->" + gestureSettings.getGestureDownApp().title;
                    downPreference.setSummary(downSummary);
                }
                break;
            }
            // Double-down counterpart of code 13; stores index 1.
            case 21: {
                list = (ArrayList<SerializableAppInfo>) data.getSerializableExtra("result");
                if (list != null && list.size() != 0) {
                    SerializableAppInfo appInfo4 = list.get(0);
                    gestureSettings.setDoubleGestureDownApp(appInfo4);
                    PersonalSettings.getInstance().setDoubleGestureDown(1);

                    String[] gestureDownOptions = getResources().getStringArray(
                            R.array.pref_double_gesture_down_entries);
                    String downSummary = gestureDownOptions[1];
                    downSummary = downSummary + "->"
                            + gestureSettings.getDoubleGestureDownApp().title;
                    doubleDownPreference.setSummary(downSummary);
                }
                break;
            }
            // Double-down counterpart of code 14; stores index 3.
            case 22: {
                Intent intent5 = (Intent) data.getParcelableExtra("android.intent.extra.shortcut.INTENT");
                String title5 = data.getStringExtra("android.intent.extra.shortcut.NAME");

                ShortcutInfo2 shortcutInfo5 = new ShortcutInfo2();
                shortcutInfo5.intent = intent5;
                shortcutInfo5.title = title5;

                SerializableAppInfo appInfo5 = new SerializableAppInfo(shortcutInfo5);
                gestureSettings.setDoubleGestureDownApp(appInfo5);
                PersonalSettings.getInstance().setDoubleGestureDown(3);

                String[] gestureDownOptions = getResources().getStringArray(
                        R.array.pref_double_gesture_down_entries);
                String downSummary = gestureDownOptions[3];
                downSummary = downSummary + "->" + gestureSettings.getDoubleGestureDownApp().title;
                doubleDownPreference.setSummary(downSummary);
                break;
            }
            // Double-down counterpart of code 18; stores index 2.
            case 23: {
                list = (ArrayList<SerializableAppInfo>) data.getSerializableExtra("result");
                if (list != null && list.size() != 0) {
                    String title6 = list.get(0).title.toString();
                    ShortcutInfo2 shortcutInfo6 = ShortcutHelper.createThemeShortcutItem(this,
                            title6);
                    gestureSettings.setDoubleGestureDownApp(new SerializableAppInfo(shortcutInfo6));
                    PersonalSettings.getInstance().setDoubleGestureDown(2);

                    String[] doubleGestureDownOptions = getResources().getStringArray(
                            R.array.pref_double_gesture_down_entries);
                    String downSummary = doubleGestureDownOptions[2];
                    downSummary = downSummary + "->"
                            + gestureSettings.getDoubleGestureDownApp().title;
                    doubleDownPreference.setSummary(downSummary);
                }
                break;
            }
            }
        }
    }

    /**
     * 处理程序或快捷方式选择结果.
     *
     * @param data 选择结果
     * @param requestCode 对应手势的请求码
     */
    void handleShortcutResult(Intent data, int requestCode) {
        // A returned shortcut name equal to this string marks the app-choice entry rather than a
        // real shortcut.
        String themeResult = getResources().getString(R.string.theme_shortcut_text);

        String currentShortcutName = data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
        // Read under the key "NoSystemShortcut"; when true, the returned intent is stored as it is
        // instead of being launched.
        boolean isSystemShortcut = data.getBooleanExtra("NoSystemShortcut", false);

        // The name check comes first, so a result carrying both that name and the boolean extra is
        // treated as an app choice.
        if (themeResult != null && themeResult.equals(currentShortcutName)) {
            // 选取应用程序
            Intent currentIntent = new Intent(Intent.ACTION_MAIN, null);
            currentIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            // ACTION_PICK_ACTIVITY with a MAIN/LAUNCHER template asks the system to list
            // launchable activities. The follow-up code is the request code plus one: 12 goes to
            // 13, 15 to 16 and 20 to 21.
            Intent mainIntent = new Intent(Intent.ACTION_PICK_ACTIVITY);
            mainIntent.putExtra(Intent.EXTRA_INTENT, currentIntent);
            switch (requestCode) {
            case 12: {
                // 应用程序设置 以程序模式 选中
                startActivityForResult(mainIntent, 13);
                break;
            }
            case 15: {
                // 应用程序设置 以程序模式 选中
                startActivityForResult(mainIntent, 16);
                break;
            }
            case 20: {
                // 应用程序设置 以程序模式 选中
                startActivityForResult(mainIntent, 21);
                break;
            }
            }
        } else {
            if (isSystemShortcut) {
                // 系统替换快捷选项设置
                String shortcutName = data.getStringExtra("Title");

                ShortcutInfo2 shortcutInfo = new ShortcutInfo2();
                // The whole returned intent becomes the shortcut intent, with its "Title" extra as
                // the shown name, and index 3 is stored, the same index an ordinary shortcut gets.
                shortcutInfo.intent = data;
                shortcutInfo.title = shortcutName;
                SerializableAppInfo appInfo = new SerializableAppInfo(shortcutInfo);
                switch (requestCode) {
                case 12: {
                    gestureSettings.setGestureUpApp(appInfo);
                    PersonalSettings.getInstance().setGestureUp(3);

                    String[] gestureUpOptions = getResources().getStringArray(
                            R.array.pref_gesture_up_entries);
                    String upSummary = gestureUpOptions[3];
                    upSummary = upSummary + "->" + gestureSettings.getGestureUpApp().title;
                    upPreference.setSummary(upSummary);
                    break;
                }
                case 15: {
                    gestureSettings.setGestureDownApp(appInfo);
                    PersonalSettings.getInstance().setGestureDown(3);

                    String[] gestureDownOptions = getResources().getStringArray(
                            R.array.pref_gesture_down_entries);
                    String downSummary = gestureDownOptions[3];
                    downSummary = downSummary + "->" + gestureSettings.getGestureDownApp().title;
                    downPreference.setSummary(downSummary);
                    break;
                }
                case 20: {
                    gestureSettings.setDoubleGestureDownApp(appInfo);
                    PersonalSettings.getInstance().setDoubleGestureDown(3);

                    String[] doubleGestureDownOptions = getResources().getStringArray(
                            R.array.pref_double_gesture_down_entries);
                    String downSummary = doubleGestureDownOptions[3];
                    downSummary = downSummary + "->"
                            + gestureSettings.getDoubleGestureDownApp().title;
                    doubleDownPreference.setSummary(downSummary);
                    break;
                }
                }
            } else {
                // 否则就是普通快捷方式
                switch (requestCode) {
                // The returned intent is launched again so that it can produce the actual
                // shortcut. The follow-up code is the request code plus two: 12 goes to 14, 15 to
                // 17 and 20 to 22. Any other request code falls through every switch with no
                // effect.
                case 12: {
                    startActivityForResult(data, 14);
                    break;
                }
                case 15: {
                    startActivityForResult(data, 17);
                    break;
                }
                case 20: {
                    startActivityForResult(data, 22);
                    break;
                }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to come before content is created, so it precedes
        // super.onCreate and addPreferencesFromResource; the custom title layout is applied
        // afterwards.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        super.onCreate(savedInstanceState);
        // Naming the store before inflating the XML makes these preferences read from and persist
        // to the "settings" file rather than the default one.
        getPreferenceManager().setSharedPreferencesName("settings");
        addPreferencesFromResource(R.xml.settings_personal_setting_gesture);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.settings_title);
        TextView titleTextView = (TextView) findViewById(R.id.preference_title);
        ImageView titleReturnImageView = (ImageView) findViewById(R.id.settings_title_return);
        titleTextView.setText(R.string.settings_personal_gesture_control_text);
        titleReturnImageView.setOnClickListener(new GestureFinishClickListener(this));

        // Runs last because it needs the inflated preferences.
        initPreferences();
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // Only the top-menu key is acted on: its Boolean is copied into PersonalSettings and a
        // statistics event is sent.
        if ("settings_personal_top_menu".equals(preference.getKey())) {
            PersonalSettings.getInstance().setTopMenu((Boolean) newValue);
            StatisticsReporter.onEvent(this, 5010301);
        }
        // Returning true lets the preference keep the new value for every key.
        return true;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // The three branches build the same dialog. They differ only in the entry array, the
        // title, the key given to OptionAdapter and the item listener, and the cancel listener
        // class.
        final String preKey = preference.getKey();
        if ("settings_personal_gesture_up".equals(preKey)) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            RelativeLayout linearLayout = (RelativeLayout) inflater.inflate(
                    R.layout.settings_dialog_gesture, null);
            ListView listView = (ListView) linearLayout.findViewById(R.id.pane_list);
            Button btnCancel = (Button) linearLayout.findViewById(R.id.BtnCancel);
            btnCancel.setOnClickListener(new GestureCancelClickListener(GestureControlSettingsActivity.this));
            // Kept in a field so the option list outlives this call; the description array is
            // shared by all three gestures.
            gestureOptions = getResources().getStringArray(R.array.pref_gesture_up_entries);
            String[] gestureOptionsDesc = getResources().getStringArray(
                    R.array.pref_gesture_options_desc);
            adapter = new OptionAdapter(this, gestureOptions, gestureOptionsDesc,
                    R.layout.settings_option_list_item_gesture, "settings_personal_gesture_up");
            listView.setAdapter(adapter);
            CommonDialogBuilder builder = new CommonDialogBuilder(this);
            builder.setTitle(R.string.settings_gesture_up);
            builder.setCustomView(linearLayout);
            dialog = builder.create();
            // sizeDialog receives the dialog just created, with the same arguments in all three
            // branches.
            adapter.sizeDialog(dialog, GestureControlSettingsActivity.this, null, 286);
            // The item listener receives the key, which ties the chosen option back to one
            // gesture.
            listView.setOnItemClickListener(new GestureSettingsItemClickListener(this,
                    GestureControlSettingsActivity.this, preKey));
        } else if ("settings_personal_gesture_down".equals(preKey)) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            RelativeLayout linearLayout = (RelativeLayout) inflater.inflate(
                    R.layout.settings_dialog_gesture, null);
            ListView listView = (ListView) linearLayout.findViewById(R.id.pane_list);
            Button btnCancel = (Button) linearLayout.findViewById(R.id.BtnCancel);
            btnCancel.setOnClickListener(new GestureDismissClickListener(GestureControlSettingsActivity.this));
            gestureOptions = getResources().getStringArray(R.array.pref_gesture_down_entries);
            String[] gestureOptionsDesc = getResources().getStringArray(
                    R.array.pref_gesture_options_desc);
            adapter = new OptionAdapter(this, gestureOptions, gestureOptionsDesc,
                    R.layout.settings_option_list_item_gesture, "settings_personal_gesture_down");
            listView.setAdapter(adapter);
            CommonDialogBuilder builder = new CommonDialogBuilder(this);
            builder.setTitle(R.string.settings_gesture_down);
            builder.setCustomView(linearLayout);
            dialog = builder.create();
            adapter.sizeDialog(dialog, GestureControlSettingsActivity.this, null, 286);
            listView.setOnItemClickListener(new GestureSettingsItemClickListener(this,
                    GestureControlSettingsActivity.this, preKey));
        } else if ("settings_personal_double_gesture_down".equals(preKey)) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            RelativeLayout linearLayout = (RelativeLayout) inflater.inflate(
                    R.layout.settings_dialog_gesture, null);
            ListView listView = (ListView) linearLayout.findViewById(R.id.pane_list);
            Button btnCancel = (Button) linearLayout.findViewById(R.id.BtnCancel);
            btnCancel.setOnClickListener(new GestureCloseClickListener(GestureControlSettingsActivity.this));
            gestureOptions = getResources()
                    .getStringArray(R.array.pref_double_gesture_down_entries);
            String[] gestureOptionsDesc = getResources().getStringArray(
                    R.array.pref_gesture_options_desc);
            adapter = new OptionAdapter(this, gestureOptions, gestureOptionsDesc,
                    R.layout.settings_option_list_item_gesture,
                    "settings_personal_double_gesture_down");
            listView.setAdapter(adapter);
            CommonDialogBuilder builder = new CommonDialogBuilder(this);
            builder.setTitle(R.string.settings_double_gesture_down_title);
            builder.setCustomView(linearLayout);
            dialog = builder.create();
            adapter.sizeDialog(dialog, GestureControlSettingsActivity.this, null, 286);
            listView.setOnItemClickListener(new GestureSettingsItemClickListener(this,
                    GestureControlSettingsActivity.this, preKey));
        }
        // Keys outside the three gestures only reach the superclass handler.
        return super.onPreferenceClick(preference);
    }

}
