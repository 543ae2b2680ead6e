/*
 * List-based counterpart of the backup screen, built on Settings. Its three rows map by position
 * to backup, restore and reset dialogs. initView sets subtitles, and the restore row shows either
 * a no-restore message or the last backup time from ResetUtil. Each show method replaces the
 * dialog field with a new titled confirmation dialog whose listeners receive this view.
 */
package com.nd.hilauncherdev.settings;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.framework.view.dialog.CustomDialog;
import com.nd.hilauncherdev.kitset.util.DateFormatter;
import com.nd.hilauncherdev.settings.assit.ResetUtil;

import java.util.Date;
import java.util.List;

public class BackupResetSettingsView extends Settings{
	
	/**
	 * Row order must match the position cases in onItemClick: 0 backup, 1 restore, 2 reset.
	 */
	public static final int[][] menuItems = {		
		{R.string.settings_backup_backup, 2},
		{R.string.settings_backup_restore, 2},
		{R.string.settings_reset, 2}
	};
	
	CustomDialog dialog;
	
	public BackupResetSettingsView(Context context) {
		super(context);
		addItems(menuItems);
		initView();
	}
	
	/**
	 * Uses the same -1 rule as the activity: -1 gives the no-restore text, and any other value
	 * gives the last-backup label plus the formatted modification time.
	 */
	private String getRestoreSummary(Context context){
		String restoreSummary = "";
    	long restoreTime = ResetUtil.getLauncherDbModified(context);
    	if(restoreTime == -1){//不可以还原
    		restoreSummary = context.getString(R.string.settings_restore_subTitleNoRestore);
    	}else{
    		restoreSummary = context.getString(R.string.settings_backup_last_backup_time) + DateFormatter.format(new Date(restoreTime));
    	}
    	return restoreSummary;
	}
	
	private void initView() {						
		Context context = getContext();
		final List<PersonalSettingsItem> list = items;
		String subTitle = null;
		for (PersonalSettingsItem item : list) {
			
			subTitle = null;
    		
    		switch (item.titleResId) {
			case R.string.settings_backup_restore:
				subTitle = getRestoreSummary(context);
				break;
			case R.string.settings_reset:
				subTitle = getStringById(R.string.settings_reset_toolbox_summary);
				break;
			default:
				break;
			}
    		
    		item.subtitle = subTitle;
		}
    	
    	adapter.refresh(list);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch(position){
		case 0://备份
			showBackupDialog();
			return;
		case 1://还原
			showRestoreDialog();
			return;
		case 2://重裝
			showResetDialog();
			return;
		}
	}
	
	//显示备份对话框
	private void showBackupDialog() {
		dialog = ViewFactory.createTitledDialog(mContext, -1, 
				mContext.getString(R.string.settings_backup_backup), mContext.getString(R.string.backup_confirm), new BackupConfirmListener2(this), new DismissRestoreDialogListener(this));
		dialog.show();
	}
	
	//显示还原对话框
	private void showRestoreDialog(){
		// Checked again at click time, so a backup made after the subtitle was built is still
		// seen; when the result is -1 the click shows nothing.
		long restoreTime = ResetUtil.getLauncherDbModified(mContext);
		if(restoreTime != -1){
			dialog = ViewFactory.createTitledDialog(mContext, -1, 
					mContext.getString(R.string.settings_backup_restore), mContext.getString(R.string.restore_confirm), new ResetConfirmListener2(this), new DismissResetDialogListener(this));
			dialog.show();
		}
	}	
	
	//显示重装对话框
	private void showResetDialog(){
		dialog = ViewFactory.createTitledDialog(mContext, -1, 
				mContext.getString(R.string.settings_reset_title), mContext.getString(R.string.reset_confirm), new BackupResetViewClickListener(this), new DismissBackupDialogListener(this));
		dialog.show();
	}

}
