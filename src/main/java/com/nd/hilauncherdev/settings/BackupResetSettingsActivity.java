/*
 * Preference screen for backup, restore and reset of launcher data. It extends PreferenceActivity
 * directly and loads settingsbackuprestore into the "settings" file. Each of the three entries
 * opens a confirmation dialog whose confirm and cancel listeners carry out the work, and the last
 * dialog shown is held in the dialog field. The restore entry is enabled, with the last backup
 * time shown, only when ResetUtil reports a modification time.
 */
package com.nd.hilauncherdev.settings;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.framework.view.dialog.CustomDialog;
import com.nd.hilauncherdev.kitset.util.DateFormatter;
import com.nd.hilauncherdev.settings.assit.ResetUtil;

import java.util.Date;

public class BackupResetSettingsActivity extends PreferenceActivity implements Preference.OnPreferenceClickListener{
	
	Context context;
	private Preference backupPreference;
	Preference restorePreference;
	private Preference resetPreference;
	CustomDialog dialog;
	
	private void initPreferences(){
		backupPreference = findPreference("settings_backup_tobackup");
		restorePreference = findPreference("settings_backup_torestore");
		resetPreference = findPreference("settings_backup_reset");
		backupPreference.setOnPreferenceClickListener(this);
		restorePreference.setOnPreferenceClickListener(this);
		resetPreference.setOnPreferenceClickListener(this);
		// -1 means there is nothing to restore; any other value is treated as epoch milliseconds
		// and formatted into the summary.
		long restoreTime = ResetUtil.getLauncherDbModified(this);
		// When the time is -1, the entry keeps the enabled state and summary given by the XML.
		if(restoreTime != -1){//可以还原
			restorePreference.setEnabled(true);
			restorePreference.setSummary(getString(R.string.settings_backup_last_backup_time) + DateFormatter.format(new Date(restoreTime)));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);
		
		getPreferenceManager().setSharedPreferencesName("settings");
		addPreferencesFromResource(R.xml.settingsbackuprestore);
		
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.titlebarsetting);
		TextView tv = (TextView)findViewById(R.id.tv_tiltebar_title);
		ImageView imageView = (ImageView)findViewById(R.id.btn_settings_titlebar);
		tv.setText(R.string.settings_backup_reset);
		imageView.setOnClickListener(new BackupResetFinishListener(this));
		
		context = this;
		
		initPreferences();
	    // A cache color hint of 0 stops the list from filling a solid background behind its rows
	    // while scrolling.
	    this.getListView().setCacheColorHint(0);
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		String key = preference.getKey();
		if(key.equals("settings_backup_tobackup")){
			dialog = ViewFactory.createTitledDialog(this, -1, 
					getString(R.string.settings_backup_backup), getString(R.string.backup_confirm), new BackupConfirmListener(this), new BackupDialogCancelListener(this));
			dialog.show();
		}else if(key.equals("settings_backup_torestore")){
			dialog = ViewFactory.createTitledDialog(this, -1, 
					getString(R.string.settings_backup_restore), getString(R.string.restore_confirm), new ResetConfirmListener(this), new ResetDialogCancelListener(this));
			dialog.show();
		}else if(key.equals("settings_backup_reset")){
			dialog = ViewFactory.createTitledDialog(this, -1, 
					getString(R.string.settings_reset_title), getString(R.string.reset_confirm), new ClearAllDataListener(this), new ClearDialogCancelListener(this));
			dialog.show();
		}
		// Returns false after any dialog is shown, leaving the click unconsumed for the
		// framework's default handling.
		return false;		
	}

}
