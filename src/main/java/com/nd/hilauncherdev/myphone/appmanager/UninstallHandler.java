/*
 * Main-thread handler for the uninstall screen. Message 1 builds new adapters for the user and
 * system lists, fills their titles with app counts and the current free phone space, and attaches
 * them. Message 2 refills and redraws those same adapters and enables sorting by size.
 */
package com.nd.hilauncherdev.myphone.appmanager;

import android.os.Handler;
import android.os.Message;
import android.text.format.Formatter;
import android.view.View;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.appmanager.adapter.UninstallAdapter;
import com.nd.hilauncherdev.myphone.util.StorageUtil;

class UninstallHandler extends Handler {
    final AppUninstallActivity activity;

    UninstallHandler(AppUninstallActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                activity.isLoading = true;

                activity.userView.setVisibility(View.GONE);
                activity.systemView.setVisibility(View.GONE);

                activity.userAdapter = new UninstallAdapter(activity.context);
                activity.userAdapter.setItems(activity.userApps);
                activity.systemAdapter = new UninstallAdapter(activity.context);
                activity.systemAdapter.setItems(activity.systemApps);

                // The left title takes the list size, so an empty group shows a count of 0.
                activity.userTitleLeft.setText(String.format(activity.context.getString(R.string.appmanager_software_hasinstalled), activity.userApps.size()));
                // Both right titles show the same free phone space. It is read at the moment the
                // message is handled and made readable by Formatter.formatFileSize.
                activity.userTitleRight.setText(String.format(
                        activity.context.getString(R.string.appmanager_software_space), Formatter.formatFileSize(activity.context, StorageUtil.getPhoneAvailable())));

                activity.systemTitleLeft.setText(String.format(activity.context.getString(R.string.appmanager_software_hasinstalled), activity.systemApps.size()));
                activity.systemTitleRight.setText(String.format(
                        activity.context.getString(R.string.appmanager_software_space), Formatter.formatFileSize(activity.context, StorageUtil.getPhoneAvailable())));

                activity.userListView.setAdapter(activity.userAdapter);
                activity.systemListView.setAdapter(activity.systemAdapter);
                break;

            case 2:
                // Sorting by size is enabled only here, once sizes have loaded.
                activity.canSortBySize = true;
                // Message 2 reuses the adapters that message 1 created, so it has to be handled
                // after message 1.
                activity.userAdapter.setItems(activity.userApps);
                activity.systemAdapter.setItems(activity.systemApps);

                activity.userAdapter.notifyDataSetChanged();
                activity.systemAdapter.notifyDataSetChanged();
                break;
        }
    }
}
