/*
 * Starts the kill step on the memory screen. With no apps, or no selection, it only shows a
 * message. Otherwise it shows the progress dialog and runs SelectedDeleteRunnable on a worker
 * thread, which posts message 2 when it finishes.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.view.View;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.myphone.util.StorageUtil;

import java.util.List;

class CleanClickListener implements View.OnClickListener {

    final MycleanerMemoryActivity owner;

    CleanClickListener(MycleanerMemoryActivity activity) {
        owner = activity;
    }

    public void onClick(View view) {
        if (owner.appList == null || owner.appList.size() == 0) {
            StorageUtil.showMessage(owner.context,
                    owner.getString(R.string.mycleaner_no_data_clean));
        } else if (owner.adapter.getSelected().size() == 0) {
            StorageUtil.showMessage(owner.context,
                    owner.getString(R.string.mycleaner_no_data_selected));
        } else {
            owner.progressDialog.show();
            // This is the adapter's live selected list. MemoryHandler later reads the same list to
            // remove the killed apps from appList.
            List list = owner.adapter.getSelected();
            ThreadUtils.execute(new SelectedDeleteRunnable(this, list));
        }
    }
}
