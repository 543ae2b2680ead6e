/*
 * Handles a package broadcast by checking whether the package named in the intent's data matches
 * any download in the APK tab. On a match it redraws that tab's list. Any exception, such as an
 * intent with no data, is logged and ignored.
 */
package com.nd.hilauncherdev.menu.personal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.kitset.Logger;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.BaseDownloadInfo;

    class NewAppInstallReceiver extends BroadcastReceiver {
        final AllDownloadManagerActivity activity;
        NewAppInstallReceiver(final AllDownloadManagerActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // getSchemeSpecificPart drops the URI scheme, so package:com.example.app yields
                // com.example.app.
                String appPackageName = intent.getData()
                        .getSchemeSpecificPart();

                boolean isNeedRefresh = false;
                DownloadTab tab = DownloadTab.TAB_APK;
                // The scan needs a package name, a loaded item list and an adapter to redraw;
                // without any of these it is skipped.
                if (appPackageName != null && tab.itemList != null
                        && tab.adapter != null) {
                    for (BaseDownloadInfo item : tab.itemList) {
                        // Null entries are passed over instead of ending the scan.
                        if (item == null)
                            continue;
                        String packageName = item.getPackageName(context);
                        if (appPackageName.equals(packageName)) {
                            isNeedRefresh = true;
                            // One match is enough to need a redraw, so the loop stops there.
                            break;
                        }
                    }
                }

                if (isNeedRefresh && tab != null && tab.adapter != null) {
                    tab.adapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                Logger.warn("AllDownloadManagerActivity", "NewAppInstallReceiver expose error!", e);
            }
        }
    }
