/*
 * Handles the system-junk clean button. Once the scan has completed and found temp files, log
 * files or empty directories, it cleans only when at least one category checkbox in
 * systemCleanView is ticked, showing the progress dialog and calling startDelete. In every other
 * case after the scan it shows a toast explaining why nothing happened.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.view.View;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;

class RubbishCheckListener implements View.OnClickListener {
	final MycleanRubbishActivity activity;
    
    RubbishCheckListener(MycleanRubbishActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		int total;
		if (this.activity.completed) {
			// Example: 3 temp files, 0 logs and 0 empty directories give a total of 3, so the
			// checkbox test runs. A total of 0 gives the nothing-to-clean toast.
			total = this.activity.scanner.tmpFiles.size() + this.activity.scanner.logFiles.size()
					+ this.activity.scanner.emptyDirs.size();
			if (total > 0) {
				boolean cleanable = false;
				boolean[] states = this.activity.systemCleanView.getCheckedStates();
				int length = states.length;

				// The loop stops at the first ticked state, since one is enough.
				for (int i = 0; i < length; ++i) {
					boolean checked = states[i];
					if (checked) {
						cleanable = true;
						break;
					}
				}

				if (cleanable) {
					this.activity.progressDialog.show();
					this.activity.startDelete();
				} else {
					Toast.makeText(this.activity.context, R.string.mycleaner_no_data_selected, Toast.LENGTH_SHORT)
							.show();
				}
			} else {
				Toast.makeText(this.activity.context, R.string.mycleaner_no_data_clean, Toast.LENGTH_SHORT).show();
			}
		}

	}
}
