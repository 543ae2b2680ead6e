/*
 * Applies results posted by the memory screen's workers. Message 1 comes from AppListLoader, 2
 * from SelectedDeleteRunnable and 4 from ProcessMapLoader. Messages 3 and 4 form a loop: 3 calls
 * loadProcessMap, and 4 redraws the rows and schedules 3 again, so the CPU text keeps refreshing.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

class MemoryHandler extends Handler {

    final MycleanerMemoryActivity owner;

    MemoryHandler(MycleanerMemoryActivity activity) {
        owner = activity;
    }

    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 1:
                owner.loadingView.setVisibility(View.GONE);
                owner.loadingView.setVisibility(View.GONE);
                owner.refreshList();
                owner.adapter.setItems(owner.appList);
                owner.adapter.notifyDataSetChanged();
                // Starts the CPU refresh loop. The ready flag set next gates ProcessMapLoader,
                // which does nothing while it is false.
                owner.handler.sendEmptyMessage(3);
                owner.ready = true;
                break;
            case 2:
                final long freedSizes[] = owner.showCleanResult();
                // Killed apps must be removed from appList before setItems runs, because setItems
                // clears and rebuilds the same selected list.
                owner.appList.removeAll(owner.adapter.getSelected());
                owner.adapter.setItems(owner.appList);
                owner.adapter.notifyDataSetChanged();
                if (owner.appList != null && owner.appList.size() > 0) {
                    owner.updateDescription();
                } else {
                    owner.noDataView.setVisibility(View.VISIBLE);
                }
                // The broadcast carries the array returned by showCleanResult under the extra
                // "used".
                Intent intent = new Intent("com.nd.pandahome.cleaner");
                intent.putExtra("used", freedSizes);
                owner.context.sendBroadcast(intent);
                owner.progressDialog.dismiss();
                break;
            case 3:
                owner.loadProcessMap();
                break;
            case 4:
                owner.adapter.notifyDataSetChanged();
                // Schedules the next CPU sample 2000 ms later.
                owner.handler.sendEmptyMessageDelayed(3, 2000L);
                break;
            default:
                break;
        }
    }
}
