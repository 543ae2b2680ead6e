/*
 * Click handler that closes the apk install tip through ApkInstaller and hides the activity's
 * banner with GONE, which also removes the banner from the layout.
 */
package com.nd.hilauncherdev.appmarket;

import android.view.View;

import com.nd.hilauncherdev.kitset.util.ApkInstaller;

/**
 * App集市应用列表页面，关闭apk提示广告监听器
 *
 */
class CloseBannerListener implements View.OnClickListener {

    final AppMarketSubjectActivity activity;

    CloseBannerListener(AppMarketSubjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ApkInstaller.closeTip(activity.context);
        activity.banner.setVisibility(View.GONE);
    }

}
