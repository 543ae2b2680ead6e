/*
 * Applies the result of a boot-permission switch on the handler's thread. Only what 1 is handled,
 * as sent by BootSwitchTask with arg1 1 for success and the AppInfo in obj.
 */
package com.nd.hilauncherdev.myphone.mycleaner.adapter;

import android.os.Handler;
import android.os.Message;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.util.StorageUtil;
import com.nd.hilauncherdev.safecenter.process.AppInfo;

class BootHandler extends Handler {
    final BootAdapter adapter;

    BootHandler(BootAdapter adapter){
        this.adapter = adapter;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg) ;

        switch (msg.what) {
            case 1 :
                AppInfo item = (AppInfo)msg.obj;
                // Captured before any change, so both messages name the state the app was being
                // switched to.
                boolean beOfAllowed = item.isBootAllowed();
                String safeTitle = adapter.context.getString(R.string.safe_danger_allow);
                String dangerTitle = adapter.context.getString(R.string.safe_danger_forbid);

                // On success the item changes section: a newly forbidden app goes to the front of
                // forbidden, a newly allowed app to the end of allowed, and isBootAllowed is
                // flipped to match.
                if (msg.arg1 == 1) {
                    if (beOfAllowed) {
                        adapter.allowed.remove(item);
                        item.setBootAllowed(false);
                        adapter.forbidden.add(0, item);
                    } else {
                        adapter.forbidden.remove(item);
                        item.setBootAllowed(true);
                        adapter.allowed.add(item);
                    }
                    // Needed so getCount and the section headers reflect the moved item.
                    adapter.notifyDataSetChanged();
                    StorageUtil.showMessage(adapter.context,
                            String.format(adapter.context.getString(R.string.safe_danger_change_suc),
                                    beOfAllowed ? dangerTitle : safeTitle));
                    adapter.progressDialog.dismiss();
                } else {
                    // On failure the lists and the item's flag are left untouched; the dialog is
                    // closed in either branch.
                    StorageUtil.showMessage(adapter.context, String.format(
                            adapter.context.getString(R.string.safe_danger_change_fail),
                            beOfAllowed ? dangerTitle : safeTitle));
                    adapter.progressDialog.dismiss();
                }
                break;
        }
    }
}
