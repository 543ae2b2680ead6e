/*
 * Restores the launcher's default data in the background, then restarts the app. onPreExecute
 * shows a progress dialog, and doInBackground calls resetSettings, which passes the activity's
 * context to ResetUtil.restoreDefaultData. onPostExecute hands the returned message to
 * onResetFinished. That method hides the dialog, shows the message as a toast and restarts the
 * app.
 */
package com.nd.hilauncherdev.settings;

import com.nd.android.pandahome.hd.R;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.nd.hilauncherdev.kitset.util.AboutUtils;
import com.nd.hilauncherdev.settings.assit.ResetUtil;

class ResetTask extends AsyncTask<Void, Void, String> {
	final BackupResetSettingsActivity activity;
	private final ProgressDialog progressDialog;
	ResetTask(BackupResetSettingsActivity context) {
		activity = context;
		progressDialog = new ProgressDialog(context.context);
	}
	
    protected String resetSettings(Void... arg0) {
        Context oContext = activity.context;
        return ResetUtil.restoreDefaultData(oContext);
    }
    
    @Override
    protected void onPostExecute(String result) {
    	onResetFinished(result);
    }
    
    @Override
    protected void onPreExecute() {
    	progressDialog.setMessage(activity.context.getResources().getString(R.string.restore_starting));
    	progressDialog.show();
    }
    
	protected void onResetFinished(String result) {
		// The isShowing check skips the dismiss when the dialog is already closed.
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		Toast.makeText(activity.context, result, Toast.LENGTH_SHORT).show();
		AboutUtils.restartApp(activity);
	}
	
    @Override
    protected String doInBackground(Void... params) {
    	return resetSettings(params);
    }
}
