/*
 * Main-thread handler that turns the move screen's worker messages into UI changes. Message 1
 * arrives after the app lists load; for each list it creates a new adapter and shows either the
 * apps with a count title or an empty view. Message 2 arrives after the sizes load and pushes the
 * same lists into the existing adapters, then redraws them. Message 3 checks whether each list is
 * fully selected and updates that list's footer to match. Both adapters are built with the
 * activity's handler.
 */
package com.nd.hilauncherdev.myphone.appmanager;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.appmanager.adapter.MoveAdapter;
import com.nd.hilauncherdev.myphone.appmanager.model.AppInfo;

import java.util.List;

class MoveHandler extends Handler {
    final AppMoveActivity activity;

    MoveHandler(AppMoveActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: // app lists loaded
                activity.phoneLoadingView.setVisibility(View.GONE);
                activity.sdLoadingView.setVisibility(View.GONE);

                // The phone adapter is replaced on every message 1. When the list is empty the
                // adapter is still kept, but it is never attached to the list view.
                activity.phoneAppAdapter = new MoveAdapter(activity.context, activity.handler);
                // A null list and an empty list are handled the same way: the title is cleared and
                // the no-app view is shown.
                if (activity.phoneApps == null || activity.phoneApps.size() == 0) {
                    activity.phoneTitle.setText("");
                    activity.phoneNoAppView.setVisibility(View.VISIBLE);
                } else {
                    if (activity.phoneNoAppView.getVisibility() == View.VISIBLE) {
                        activity.phoneNoAppView.setVisibility(View.GONE);
                    }
                    activity.phoneAppAdapter.setItems(activity.phoneApps);
                    // The tip format gets the app count and the destination label. For example, 3
                    // phone apps give a title built from 3 and the move-to-SD text.
                    activity.phoneTitle.setText(String.format(activity.context.getString(R.string.appmanager_software_move_tip), activity.phoneApps.size(), activity.context.getString(R.string.appmanager_software_move_to_sd)));
                    activity.phoneListView.setAdapter(activity.phoneAppAdapter);
                }

                activity.sdAppAdapter = new MoveAdapter(activity.context, activity.handler);
                if (activity.sdApps == null || activity.sdApps.size() == 0) {
                    activity.sdTitle.setText("");
                    activity.sdNoAppView.setVisibility(View.VISIBLE);
                } else {
                    if (activity.sdNoAppView.getVisibility() == View.VISIBLE) {
                        activity.sdNoAppView.setVisibility(View.GONE);
                    }
                    activity.sdAppAdapter.setItems(activity.sdApps);
                    activity.sdTitle.setText(String.format(activity.context.getString(R.string.appmanager_software_move_tip), activity.sdApps.size(), activity.context.getString(R.string.appmanager_software_move_to_phone)));
                    activity.sdListView.setAdapter(activity.sdAppAdapter);
                }

                // The progress dialog is dismissed only after both lists are filled, and only if
                // it is still showing.
                if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }

                break;
            // Sizes arrive after the lists are shown, so the adapters are refilled and redrawn.
            // The null checks skip any adapter that message 1 has not created yet.
            case 2: // app sizes loaded
                if (activity.phoneAppAdapter != null) {
                    activity.phoneAppAdapter.setItems(activity.phoneApps);
                    activity.phoneAppAdapter.notifyDataSetChanged();
                }
                if (activity.sdAppAdapter != null) {
                    activity.sdAppAdapter.setItems(activity.sdApps);
                    activity.sdAppAdapter.notifyDataSetChanged();
                }
                break;
            case 3: // selection changed
                // Unlike message 2, this case assumes message 1 has already created both adapters.
                int pSize = activity.phoneAppAdapter.getCount();
                int sSize = activity.sdAppAdapter.getCount();

                List<AppInfo> sdSelected = activity.sdAppAdapter.getSelectedItems();
                // A list counts as all selected only if it is non-empty and every item in it is
                // selected. For example, 5 items with 5 selected set the flag, while 0 items never
                // do. The flag drives the select-all footer.
                activity.sdDirty = sSize != 0 && sSize == sdSelected.size();
                activity.setFooterSelected(activity.sdFooter, activity.sdDirty);

                List<AppInfo> phoneSelected = activity.phoneAppAdapter.getSelectedItems();
                activity.phoneDirty = pSize != 0 && pSize == phoneSelected.size();
                activity.setFooterSelected(activity.phoneFooter, activity.phoneDirty);
                break;
        }
    }
}
