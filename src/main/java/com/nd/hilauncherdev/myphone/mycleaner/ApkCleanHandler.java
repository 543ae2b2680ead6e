/*
 * Applies the results of background APK work to the APK screen on the UI thread, keyed by message
 * code. Code 1 follows a scan, 2 follows a deletion, 3 re-checks one package, 4 syncs the
 * select-all state and 100 shows scan progress text. Each branch updates the activity's list, the
 * adapter's checked set, the container's selected state and the allSelected flag together, so
 * these stay in step after every change.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.mycleaner.cache.ApkInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class ApkCleanHandler extends Handler {
    final MyCleanerApkActivity activity;

    ApkCleanHandler(MyCleanerApkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        int what = msg.what;

        // APK scan finished
        if (what == 1) {
            activity.loadingView.setVisibility(View.GONE);
            activity.updateDescription();
            // A null or empty scan result shows the empty view and leaves the adapter's items as
            // they were.
            if (activity.apkFiles == null || activity.apkFiles.size() == 0) {
                activity.emptyView.setVisibility(View.VISIBLE);

            } else {
                activity.emptyView.setVisibility(View.GONE);
                activity.apkAdapter.setItems(activity.apkFiles);
                activity.apkAdapter.notifyDataSetChanged();
            }

            // Setting loaded is what lets the menu, select-all, delete and install clicks act;
            // until this point those listeners ignore clicks.
            activity.loaded = true;
            activity.container.setSelected(false);
            activity.allSelected = false;
            return;
        }

        switch(what) {
            // selected APKs were deleted
            case 2: {
                // The checked items must be removed from the list before the set is cleared, or
                // nothing would leave the list. The background delete task iterates this same set,
                // so the set must not be cleared before this message arrives.
                activity.apkAdapter.getItems().removeAll(activity.apkAdapter.checkedItems);
                activity.apkAdapter.checkedItems.clear();
                activity.apkAdapter.notifyDataSetChanged();
                activity.progressDialog.dismiss();
                activity.updateDescription();
                activity.container.setSelected(false);
                activity.allSelected = false;
                Intent intent = new Intent("com.nd.hilauncherdev.myphone.mycleaner.APK_CLEAN");
                // The extra holds the remaining item count and the activity's total size; for
                // example, 5 items with 2 deleted sends {3, totalSize}.
                intent.putExtra("apk_file_data", new long[] {((long)activity.apkAdapter.getItems().size()), activity.totalSize});
                activity.sendBroadcast(intent);
                break;
            }
            // a package changed: refresh the entries for it
            case 3: {
                // Every entry with this package name is taken out, its install status checked again, and added
                // back at the end of the list.
                String pkg = msg.obj.toString();
                Iterator it = activity.apkFiles.iterator();
                List infos = new ArrayList();
                while (it.hasNext()) {
                    ApkInfo apkInfo = (ApkInfo) it.next();
                    if (pkg.equals(apkInfo.packageName)) {
                        it.remove();
                        apkInfo.status = activity.scanner.compareVersion(activity.context.getPackageManager(), pkg, apkInfo.versionCode);
                        infos.add(apkInfo);
                    }
                }
                activity.apkFiles.addAll(infos);
                // The selection is dropped and select-all reset whenever a package changes.
                activity.apkAdapter.checkedItems.clear();
                activity.container.setSelected(false);
                activity.allSelected = false;
                activity.refreshList();
                break;
            }
            // sync the select-all button with the current selection
            case 4: {
                int count = activity.apkAdapter.getCount();
                // Select-all lights only when the list is non-empty and every item is checked: 3
                // items with 3 checked lights it, while 3 with 2 checked or an empty list does
                // not.
                if (count == 0 || count != activity.apkAdapter.checkedItems.size()) {
                    activity.container.setSelected(false);
                    activity.allSelected = false;
                } else {
                    activity.container.setSelected(true);
                    activity.allSelected = true;
                }
                break;
            }
            // scanning progress text
            case 100: {
                StringBuilder sb = new StringBuilder();
                // The text is the scanning label followed directly by whatever msg.obj holds.
                activity.descText.setText(sb.append(activity.getString(R.string.mycleaner_clean_scaning_text)).append(msg.obj).toString());
                break;
            }
        }
    }
}
