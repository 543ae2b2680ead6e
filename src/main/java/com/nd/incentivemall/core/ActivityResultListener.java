/*
 * Callback that finishes the mall screen's loading step. It first dismisses the activity's
 * progress dialog. It then applies and saves a received tab configuration, or, when none arrived
 * and the activity has none yet, shows a failure toast and closes the activity.
 */
package com.nd.incentivemall.core;

import android.widget.Toast;

import com.nd.incentive.CancelableCallback;
import com.nd.incentive.activity.NdMallActivity;
import com.nd.incentive.entity.TabConfig;

public class ActivityResultListener extends CancelableCallback {

	final NdMallActivity activity;

	public ActivityResultListener(NdMallActivity ndMallActivity) {
		super();
		activity = ndMallActivity;
	}

	public void onMallResult(int resCode, TabConfig tabConfig) {
		if(NdMallActivity.getProgressDialog(activity) != null) {
			// Clearing the cancel listener first keeps cancel() from running the activity's own
			// cancel handling.
			NdMallActivity.getProgressDialog(activity).setOnCancelListener(null);
			NdMallActivity.getProgressDialog(activity).cancel();	
		}
		if ((resCode == 0) && (tabConfig != null)) {
			NdMallActivity.applyConfig(activity, tabConfig);
			NdMallActivity.saveConfig(activity, tabConfig);
		} else if (NdMallActivity.getTabConfig(activity) == null) {
			Toast.makeText(activity, StringIds.loadMallFail,
					Toast.LENGTH_SHORT).show();
			activity.finish();
		}
	}

	@Override
	public void onResult(int resCode, Object data) {
		// The data must be a TabConfig or null; any other type throws ClassCastException.
		onMallResult(resCode, (TabConfig) data);
	}

}
