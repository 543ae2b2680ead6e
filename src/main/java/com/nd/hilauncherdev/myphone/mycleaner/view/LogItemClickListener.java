/*
 * Opens a detail screen when a row of a MyCleanerLogView is tapped. The tapped view is compared by
 * identity with the rows that the log view registered under keys "4" to "7", and each match picks
 * one activity. Rows "4" and "5" also pass the scanner's big-file or APK path list, but only when
 * scan data has been set on the log view.
 */
package com.nd.hilauncherdev.myphone.mycleaner.view;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.myphone.mycleaner.MyCleanerApkActivity;
import com.nd.hilauncherdev.myphone.mycleaner.MyCleanerBigFileActivity;
import com.nd.hilauncherdev.myphone.mycleaner.MyCleanerBootActivity;
import com.nd.hilauncherdev.myphone.mycleaner.MycleanRubbishActivity;

import java.util.ArrayList;

/**
 * @ClassName: LogItemClickListener
 * @Description: 日志记录点击处理类
 */
class LogItemClickListener implements View.OnClickListener{

	final MyCleanerLogView logView;

	LogItemClickListener(MyCleanerLogView myCleanerLogView) {
		super();
		this.logView = myCleanerLogView;
	}

	public void onClick(View v) {
		Intent intent = new Intent();

		if(v == logView.itemViews.get("4")){
			intent.setClass(logView.getContext(), MyCleanerBigFileActivity.class);
			if(logView.fileData != null)
			{
				intent.putStringArrayListExtra("big_file_data",
						(ArrayList<String>)logView.fileData.largeFiles);
			}
		}
		else if(v == logView.itemViews.get("5")){
			intent.setClass(logView.getContext(), MyCleanerApkActivity.class);
			if(logView.fileData != null)
			{
				intent.putStringArrayListExtra("apk_file_data",
						(ArrayList<String>)logView.fileData.apkFiles);
			}
		}
		else if(v == logView.itemViews.get("6")){
			intent.setClass(logView.getContext(), MycleanRubbishActivity.class);
			intent.putExtra("is_left_tab", true);
		}
		else if(v == logView.itemViews.get("7")){
			intent.setClass(logView.getContext(), MyCleanerBootActivity.class);
		}

		// The new-task flag lets the activity start from the view's context even when that context
		// is not an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		logView.getContext().startActivity(intent);
	}
}
