/*
 * Preference screen for the home-screen settings, loaded from a resource and stored in the
 * "settings" shared preferences file. onCreate sets up a custom title bar, looks up each
 * preference, fills its state from PersonalSettings, and only then binds this activity as the
 * change and click listener. onPreferenceChange writes switch values to PersonalSettings or
 * reports statistics. For wallpaper rolling it launches CropImageActivity instead and rejects the
 * change. onPreferenceClick opens the navigation settings, builds a list dialog for the grid size,
 * or shows and hides the follow-theme option. The seek-bar, confirm and dismiss listeners are all
 * given this activity.
 */
package com.nd.hilauncherdev.settings;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nd.hilauncherdev.framework.view.dialog.CommonDialogBuilder;
import com.nd.hilauncherdev.framework.view.dialog.CustomDialog;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.kitset.util.TelephoneUtil;
import com.nd.hilauncherdev.launcher.navigation.settings.SettingsActivity;
import com.nd.hilauncherdev.myphone.mywallpaper.crop.CropImageActivity;
import com.nd.hilauncherdev.settings.choice.OptionAdapter;

/**
 * 主屏设置项
 * 
 */
public class ScreenSettingsActivity extends BasePreferenceActivity implements Preference.OnPreferenceChangeListener,
		Preference.OnPreferenceClickListener {

	private Preference navigationViewPreference;

	private CheckBoxPreference wallpaperRollingPreference;// 壁纸滚屏

	private CheckBoxPreference dockbarTextShowPreference;

	private PreferenceCategory dockbarTextShowCategory;

	private CheckBoxPreference dockbarTextShowFollowThemePreference;

	/**
	 * Its summary shows the chosen grid-size label, which updateCountSummary keeps up to date.
	 */
	private Preference countXyPreference;

	/**
	 * The grid-size list dialog. It is rebuilt and reassigned on every click of the grid-size
	 * preference.
	 */
	CustomDialog countDialog;

	/**
	 * The builder for the custom size dialog. It is created on the first showCustomCountDialog
	 * call and reused afterwards, with its custom view replaced on each call.
	 */
	CommonDialogBuilder dialog;

	CustomDialog customCountDialog;

	/**
	 * The seek bars and value labels are reassigned on every showCustomCountDialog call, so they
	 * always refer to the most recently inflated layout.
	 */
	SeekBar ySeekBar;
	SeekBar xSeekBar;
	TextView yValueText;
	TextView xValueText;
	private Button okButton;
	private Button cancelButton;
	private LayoutInflater inflater;

	private OptionAdapter countAdapter;

	/**
	 * A single listener instance, created when the fields are initialised, is shared by both seek
	 * bars.
	 */
	private SeekBar.OnSeekBarChangeListener seekBarChangeListener = new ScreenSettingsSeekBarListener(this);

	/**
	 * This must run before bindPreferenceListeners, which dereferences navigationViewPreference.
	 */
	private void initNavigationPreference() {
		navigationViewPreference = this.findPreference("settings_screen_navigation_view");
	}

	/**
	 * 修改摘要
	 * 
	 */
	void updateCountSummary(Object newValue) {
		// newValue is parsed as an index into settings_countxy_values. Any value other than 3
		// shows that label directly, so 1 shows countLabels[1]. A non-numeric value throws
		// NumberFormatException.
		String[] countLabels = getResources().getStringArray(R.array.settings_countxy_values);
		if (Integer.parseInt(String.valueOf(newValue)) != 3)
			countXyPreference.setSummary(countLabels[Integer.parseInt(newValue.toString())]);
		else {
			// Index 3 appends the stored custom size as second x first. For example, a
			// getScreenCount() of {4,5} gives countLabels[3] + "(5x4)".
			int[] screenCount = PersonalSettings.getInstance().getScreenCount();
			countXyPreference.setSummary(countLabels[3] + "("
					+ screenCount[1] + "x" + screenCount[0] + ")");
		}
	}

	/**
	 * 从设定参数中获取壁纸滚屏状态
	 * 
	 */
	private void initWallpaperRolling() {
		wallpaperRollingPreference = (CheckBoxPreference) findPreference("settings_screen_wallpaper_rolling");
		// The box is checked when isFeatureDisabled() is true. The same value is passed to
		// CropImageActivity when this preference is changed.
		wallpaperRollingPreference.setChecked(PersonalSettings.getInstance().isFeatureDisabled());
	}

	/**
	 * 从设定参数中获取桌面行列数并显示摘要
	 * 
	 */
	private void initCountXy() {
		countXyPreference = this.findPreference("settings_screen_countxy");
		// getScreenCountXY() supplies the value that updateCountSummary parses as a label index.
		updateCountSummary(PersonalSettings.getInstance().getScreenCountXY());
	}

	/**
	 * dockbar文字显示
	 * 
	 */
	private void initDockbarText() {
		dockbarTextShowPreference = (CheckBoxPreference) findPreference("settings_dockbar_text_show");
		// Clicks on this preference show or hide the follow-theme option in onPreferenceClick. Its
		// change listener is bound later, in bindPreferenceListeners.
		dockbarTextShowPreference.setOnPreferenceClickListener(this);
		boolean isDockbarTextShown = PersonalSettings.getInstance().isDockbarTextShown();
		dockbarTextShowPreference.setChecked(isDockbarTextShown);

		dockbarTextShowCategory = (PreferenceCategory) findPreference("settings_dockbar_text_show_category");
		dockbarTextShowFollowThemePreference = (CheckBoxPreference) findPreference("settings_dockbar_text_show_follow_theme");
		// When dockbar text is hidden, the follow-theme option is taken out of its category, so it
		// is only listed while text is shown.
		if (!isDockbarTextShown)
			dockbarTextShowCategory.removePreference(dockbarTextShowFollowThemePreference);

	}

	/**
	 * This runs last in onCreate because every field it touches is assigned by the init methods.
	 * Calling it earlier would throw NullPointerException.
	 */
	private void bindPreferenceListeners() {
		countXyPreference.setOnPreferenceClickListener(this);
		// The navigation preference gets both listeners. A click opens SettingsActivity, and a
		// change saves the flag and reports it.
		navigationViewPreference.setOnPreferenceChangeListener(this);
		wallpaperRollingPreference.setOnPreferenceChangeListener(this);
		navigationViewPreference.setOnPreferenceClickListener(this);
		dockbarTextShowPreference.setOnPreferenceChangeListener(this);
		this.findPreference("settings_screen_rolling_cycle").setOnPreferenceChangeListener(this);
	}

	/**
	 * A fresh layout is inflated on each call and set as the builder's custom view. No show or
	 * create call is made in this method.
	 */
	final void showCustomCountDialog() {
		if (dialog == null) {
			dialog = new CommonDialogBuilder(this);
			dialog.setTitle(R.string.settings_customize);
		}
		inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.settings_screen_customize, null);

		ySeekBar = (SeekBar) view.findViewById(R.id.ySeekBar);
		xSeekBar = (SeekBar) view.findViewById(R.id.xSeekBar);
		yValueText = (TextView) view.findViewById(R.id.ySeekBarValueText);
		xValueText = (TextView) view.findViewById(R.id.xSeekBarValueText);
		okButton = (Button) view.findViewById(R.id.button_ok);
		cancelButton = (Button) view.findViewById(R.id.button_cancel);
		ySeekBar.setOnSeekBarChangeListener(seekBarChangeListener);
		xSeekBar.setOnSeekBarChangeListener(seekBarChangeListener);
		// This must come after the seek bars and labels are looked up above, because
		// updateSeekBars writes to them.
		updateSeekBars();
		okButton.setOnClickListener(new ScreenSettingsConfirmListener(this));
		cancelButton.setOnClickListener(new ScreenSettingsDismissListener(this));
		dialog.setCustomView(view);
	}

	private void updateSeekBars() {
		int countXY[] = PersonalSettings.getInstance().getScreenCount();
		// Seek-bar progress is the stored count minus 3, so a count of 3 maps to progress 0. For
		// example, stored counts {5,4} give x progress 2 and y progress 1, with labels 5 and 4.
		xSeekBar.setProgress(countXY[0] - 3);
		xValueText.setText(String.valueOf(countXY[0]));

		ySeekBar.setProgress(countXY[1] - 3);
		yValueText.setText(String.valueOf(countXY[1]));
	}

	final Context getActivityContext() {
		return this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The custom title feature must be requested before any content is added, so it comes
		// first. The title layout itself is set after the preferences are added.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);
		PreferenceManager pm = this.getPreferenceManager();
		// Preferences added from the resource read and write the "settings" file rather than the
		// default shared preferences.
		pm.setSharedPreferencesName("settings");

		addPreferencesFromResource(R.layout.settings_activity_screen);

		// title_window_inner provides the inner_title_name and inner_title_close views that are
		// looked up next.
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title_window_inner);
		TextView title = (TextView) this.findViewById(R.id.inner_title_name);
		ImageView close = (ImageView) this.findViewById(R.id.inner_title_close);
		title.setText(R.string.title_main_screen);

		close.setOnClickListener(new ScreenSettingsCloseListener(this));

		// Order matters here: bindPreferenceListeners uses every preference that the init calls
		// above it assign.
		initNavigationPreference();
		initCountXy();
		initWallpaperRolling();
		initDockbarText();
		bindPreferenceListeners();

		// When TelephoneUtil.isHtc802() is true, the wallpaper rolling preference is removed from
		// the screen after its listener has been bound.
		if (TelephoneUtil.isHtc802()) {
			getPreferenceScreen().removePreference(wallpaperRollingPreference);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		String key = preference.getKey();
		// A rolling-cycle change only reports event 5010602. Because true is returned, the
		// preference stores the new value itself.
		if ("settings_screen_rolling_cycle".equals(key)) {
			StatisticsReporter.onEvent(this, 5010602);
		} else if ("settings_screen_navigation_view".equals(key)) {
			PersonalSettings.getInstance().setScreenNavigationView(((Boolean) newValue).booleanValue());
			// The new value is reported as the text "true" or "false" under event 5010501.
			StatisticsReporter.onEvent(this, 5010501, "" + (Boolean)newValue);
		} else if ("settings_screen_wallpaper_rolling".equals(key)) {
			// Wallpaper rolling is not toggled here. CropImageActivity is started for result with
			// request code 20 and told the current state, and false is returned so the checkbox
			// keeps its old value.
			Intent it = new Intent();
			it.setClass(this, CropImageActivity.class);
			it.putExtra("set_result", true);
			it.putExtra("image_path", "current_wallpaper_path");
			it.putExtra("isWallpaperRolling", PersonalSettings.getInstance().isFeatureDisabled());
			startActivityForResult(it, 20);
			return false;
		} else if ("settings_dockbar_text_show".equals(key)) {
			PersonalSettings.getInstance().setDockbarTextShow(((Boolean) newValue).booleanValue());
		} else if ("settings_dockbar_text_show_follow_theme".equals(key)) {
			PersonalSettings.getInstance().setDockbarTextFollowTheme(((Boolean) newValue).booleanValue());
		}

		// Returning true lets every key except wallpaper rolling store its new value.
		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.preference.Preference.OnPreferenceClickListener#onPreferenceClick
	 * (android.preference.Preference)
	 */
	@Override
	public boolean onPreferenceClick(Preference preference) {
		String key = preference.getKey();
		// This is a separate if rather than an else-if, so the checks below still run, though only
		// one key can match.
		if ("settings_screen_navigation_view".equals(key))
            startActivity(new Intent(this, SettingsActivity.class));
		if ("settings_screen_countxy".equals(key)) {
			// A new layout, adapter and dialog are built on every click, replacing the previous
			// countDialog.
			RelativeLayout rl = (RelativeLayout) ((LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.settings_screen_view, null);
			ListView listView = (ListView) rl.findViewById(R.id.messageView);
			Button cancelButton = (Button) rl.findViewById(R.id.settings_cancel);
			cancelButton.setOnClickListener(new ScreenSettingsCancelListener(this));

			String[] countLabels = getResources().getStringArray(R.array.settings_countxy_values);
			// The labels come from settings_countxy_values, the same array updateCountSummary
			// reads, and the values come from settings_countxy_entries.
			String[] countValues = getResources().getStringArray(R.array.settings_countxy_entries);
			countAdapter = new OptionAdapter(this, countLabels, countValues, R.layout.settings_screen_view_item,
					"settings_screen_countxy");
			listView.setAdapter(countAdapter);

			CommonDialogBuilder builder = new CommonDialogBuilder(this);
			builder.setTitle(R.string.title_main_screen_countxy);
			builder.setCustomView(rl);
			countDialog = builder.create();

			countAdapter.sizeDialog(countDialog, this, null, 245);
			listView.setOnItemClickListener(new ScreenSettingsItemClickListener(this));
		}else if ("settings_dockbar_text_show".equals(key)) {
			// The box has already been toggled when this click listener runs. A checked box adds
			// the follow-theme option back, and an unchecked one removes it.
			if (dockbarTextShowPreference.isChecked()) {
				dockbarTextShowCategory.addPreference(dockbarTextShowFollowThemePreference);
			}else {
				dockbarTextShowCategory.removePreference(dockbarTextShowFollowThemePreference);
			}

		}

		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
