/*
 * Click handler that launches the market app when its package is installed, adding a campaign id
 * chosen by the one-key type to the launch intent. When the package is not installed, it shows the
 * activity's download bar instead.
 */
package com.nd.hilauncherdev.appmarket;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.kitset.util.ActivityUtils;
import com.nd.hilauncherdev.kitset.util.AppLauncherUtils;

/**
 * App集市引导页面，启动应用集市监听器
 *
 */
class LaunchPandaSpaceListener implements View.OnClickListener {

    final AppMarketSubjectActivity activity;

    LaunchPandaSpaceListener(AppMarketSubjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (AppLauncherUtils.isAppInstalled(activity.context, "com.dragon.android.pandaspace")) {
            Intent panda = activity.getPackageManager().
                getLaunchIntentForPackage("com.dragon.android.pandaspace");
            // 传递推广活动Id
            switch (activity.oneKeyType) {
            // Type 1 sends act_id "11" and type 2 sends "12"; any other type launches without an
            // act_id extra.
            case 1:
                panda.putExtra("act_id", "11");
                break;
            case 2:
                panda.putExtra("act_id", "12");
                break;
            }
            ActivityUtils.startActivitySafely(activity, panda);
        } else {
            activity.showDownloadBar();
        }
    }

}
