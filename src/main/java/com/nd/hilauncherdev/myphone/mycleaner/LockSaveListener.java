/*
 * Saves the app-lock choices when the save button is clicked after loading. It copies dataMap's
 * keys into a list, clears the stored locked apps through AppLockManager and saves the list, then
 * returns RESULT_OK with a lock count, shows a toast and finishes.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.util.AppLockManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class LockSaveListener implements View.OnClickListener {
	
	final MyCleanerLockActivity activity;

	LockSaveListener(MyCleanerLockActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Ignored until LockAppLoader has set loaded, because dataMap is read there.
		if (this.activity.loaded) {
			List lockedlist = new ArrayList();
			Iterator iterator;
			// A null or empty map leaves the list empty, so the save that follows unlocks every
			// app.
			if (this.activity.dataMap != null && this.activity.dataMap.size() != 0) {
				iterator = this.activity.dataMap.keySet().iterator();

				while (iterator.hasNext()) {
					String packageName = (String) iterator.next();
					lockedlist.add(packageName);
				}
			}

			// Clearing before saving makes the stored set exactly the current keys rather than a
			// merge with the old ones.
			AppLockManager.getInstance(this.activity.context).clearLockedApps();
			AppLockManager.getInstance(this.activity.context).saveLockedApps(lockedlist);
			Intent intent = new Intent();
			// lock_num comes from selectedItems, which the loader and the item clicks update
			// together with dataMap's keys.
			intent.putExtra("lock_num", this.activity.selectedItems.size());
			this.activity.setResult(-1, intent);
			Toast.makeText(this.activity.context, R.string.save_mode_suc, Toast.LENGTH_SHORT).show();
			this.activity.finish();
		}
	}
}
