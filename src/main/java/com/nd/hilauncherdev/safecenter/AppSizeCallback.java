/*
 * Receives the package-size map requested by LoadDoubtAppsTask. It gives each running app a
 * description and a readable size, then publishes the list to the activity and sends code 1 so the
 * doubt list is redrawn.
 */
package com.nd.hilauncherdev.safecenter;

import android.text.format.Formatter;

import com.nd.hilauncherdev.myphone.util.DataCallback;
import com.nd.hilauncherdev.safecenter.process.AppInfo;

import java.util.List;
import java.util.Map;

class AppSizeCallback implements DataCallback {

    final LoadDoubtAppsTask owner;
    private final List<AppInfo> items;

    AppSizeCallback(LoadDoubtAppsTask owner, List<AppInfo> items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void onDataLoaded(Map data) {
        // The shared size map is replaced rather than merged, so sizes from an earlier scan do not
        // linger.
        owner.activity.safeStore.sizeMap.clear();
        owner.activity.safeStore.sizeMap.putAll(data);
        for (AppInfo info : items) {
            info.setDescription((String) owner.activity.safeStore.memoryMap.get(info.getPackageName()));
            Long size = (Long) owner.activity.safeStore.sizeMap.get(info.getPackageName());
            // A missing or negative size is formatted as zero bytes.
            if (size == null || size.longValue() < 0) {
                size = Long.valueOf(0);
            }
            info.setSizeText(Formatter.formatFileSize(owner.activity.activityContext, size));
        }
        owner.activity.doubtList.clear();
        owner.activity.doubtList.addAll(items);
        owner.activity.sendWhat(1);
    }
}
