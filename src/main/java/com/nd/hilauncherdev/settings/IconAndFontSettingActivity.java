/*
 * Shows the icon and font settings screen and keeps its widgets in step with PersonalSettings.
 * onCreate loads the preference XML into the "settings" shared preferences and installs the custom
 * title bar. It then reads current values from PersonalSettings into the large-icon and
 * title-background checkboxes and the font-size summary, and registers this activity as listener.
 * Toggles arrive in onPreferenceChange, which writes PersonalSettings, sets the checkbox itself
 * and broadcasts a refresh action. Taps on the icon-mask, color and font-size rows arrive in
 * onPreferenceClick, which opens another activity or a sized dialog.
 */
package com.nd.hilauncherdev.settings;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hilauncherdev.framework.view.dialog.CustomDialog;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;
import com.nd.hilauncherdev.settings.IconMask.IconMaskActivity;
import com.nd.hilauncherdev.settings.custom.ColorPickerDialog;
import com.nd.hilauncherdev.settings.custom.FontSizeDialog;

public class IconAndFontSettingActivity extends BasePreferenceActivity implements Preference.OnPreferenceChangeListener {

	private Context context;
	private CheckBoxPreference largeIconPref;
	private Preference colorPref;
	private Preference fontSizePref;
	private CheckBoxPreference titleBackgroundPref;
	
	/**
	 * Holds the most recently opened color or font-size dialog; each click on those rows replaces
	 * it.
	 */
	private CustomDialog dialog;

	private void initLargeIconPref() {
		largeIconPref = (CheckBoxPreference) findPreference("settings_personal_large_icon_switch");
		largeIconPref.setOnPreferenceChangeListener(this);
		// The checkbox state is taken from PersonalSettings rather than left to the stored
		// preference, so both start in agreement.
		if ( PersonalSettings.getInstance().isLargeIconSwitchOn()){
			largeIconPref.setChecked(true);
		}else{
			largeIconPref.setChecked(false);
		}
	}
	
	private void initTitleBackgroundPref(){
		titleBackgroundPref = (CheckBoxPreference) findPreference("settings_screen_icon_title_background");
		titleBackgroundPref.setChecked(PersonalSettings.getInstance().isIconTitleBackgroundOn());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content exists, so the custom title is
		// requested ahead of super.onCreate and its layout is only installed with setFeatureInt
		// afterwards.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);
		// Set before addPreferencesFromResource so the preferences read and write the "settings"
		// file instead of the default one.
		getPreferenceManager().setSharedPreferencesName("settings");
		addPreferencesFromResource(R.xml.icon_font_setting);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.activity_settings_custom_title);
		TextView txtTitle = (TextView) findViewById(R.id.actionbar_title_activity_settings);
		ImageView imgClose = (ImageView) findViewById(R.id.actionbar_icon_close_activity_settings);
		txtTitle.setText(R.string.settings_icon_font);
		imgClose.setOnClickListener(new IconAndFontCloseListener(this));
		initTitleBackgroundPref();
		initLargeIconPref();
		// The click listener used here comes from BasePreferenceActivity, whose onPreferenceClick
		// this class overrides.
		findPreference("settings_personal_icon_mask_switch").setOnPreferenceClickListener(this);
		titleBackgroundPref.setOnPreferenceChangeListener(this);

		context = this;
		colorPref = findPreference("settings_font_app_color");
		colorPref.setOnPreferenceChangeListener(this);
		colorPref.setOnPreferenceClickListener(this);
		fontSizePref = findPreference("settings_font_app_name_size_key");

		int i = PersonalSettings.getInstance().getFontAppNameSize();
		// The int size is widened to float and compared with the dimension in pixels; for example
		// a size of 12 against a 12.0 dimension gives "12(" plus the default label plus ")", while
		// any other size shows just its number.
		if (i == context.getResources().getDimension(R.dimen.shortcut_text_size)) {
			fontSizePref.setSummary(i + "(" + context.getResources().getString(R.string.font_size_default) + ")");
		} else {
			fontSizePref.setSummary(i + "");
		}
		fontSizePref.setOnPreferenceClickListener(this);
	}

	
	
	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		String prefKey = preference.getKey();
		// Each branch saves the new value and sets the checkbox by hand, because this method
		// returns false and so the preference does not apply or persist the change itself.
		if ("settings_personal_large_icon_switch".equals(prefKey)) {
			PersonalSettings.getInstance().setLargeIconSwitch(this, (Boolean)newValue);
			largeIconPref.setChecked((Boolean)newValue);
		}else if ("settings_screen_icon_title_background".equals(prefKey)){
			PersonalSettings.getInstance().setIconTitleBackground(this, (Boolean)newValue);
			titleBackgroundPref.setChecked((Boolean)newValue);
		} else if (preference.getKey().equals("settings_system_font_style")) {
			String newValueStr = String.valueOf(newValue);
			PersonalSettings.getInstance().setSystemFontStyle(newValueStr);
		}
		// Sent after every change, whichever key it was, so app-name labels refresh.
		Intent intent = new Intent("nd.panda.action.internal.refresh.app.name");
		this.context.sendBroadcast(intent);
		return false;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		String key = preference.getKey();
		if ("settings_personal_icon_mask_switch".equals(preference.getKey())) {
			Intent menuIntent = new Intent(this, IconMaskActivity.class);
			this.startActivity(menuIntent);
			StatisticsReporter.onEvent(this, 5010201);

		} else if (preference.getKey().equals("settings_font_app_color")) {
			ColorPickerDialog cdialog = new ColorPickerDialog(context);
			cdialog.setSelectedColor(PersonalSettings.getInstance().getFontAppColor());
			dialog = cdialog.createDialog();
			// The window attributes are read only after show; the height is then set to 350 dp in
			// pixels, the outer layout's padding is cleared, and the attributes are written back
			// with setAttributes.
			dialog.show();
			//获取对话框显示的区域
			WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
			//设置高度
			params.height = ScreenMetrics.dipToPx(context, 350.0F);
			LinearLayout layout_outside= (LinearLayout)dialog.findViewById(R.id.layout_outside);
			layout_outside.setPadding(0, 0, 0, 0);
			dialog.getWindow().setAttributes(params);
			

		} else if (preference.getKey().equals("settings_font_app_name_size_key")) {
			FontSizeDialog cr = new FontSizeDialog(context);
			cr.setCurrentSize(PersonalSettings.getInstance().getFontAppNameSize());
			// The preference itself is handed to the dialog here, where PersonalSettingsView hands
			// it a summary TextView instead; this dialog's height is set to 200 dp.
			dialog = cr.createDialog(fontSizePref, null);
			
			dialog.show();
			//获取对话框显示的区域
			WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
			//设置高度
			params.height = ScreenMetrics.dipToPx(context, 200.0F);
			LinearLayout layout_outside= (LinearLayout)dialog.findViewById(R.id.layout_outside);
			layout_outside.setPadding(0, 0, 0, 0);
			dialog.getWindow().setAttributes(params);
		}
		// Every branch falls through to the base class handler, whose result is returned.
		return super.onPreferenceClick(preference);
	}
}
