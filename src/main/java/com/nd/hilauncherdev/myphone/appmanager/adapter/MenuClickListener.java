/*
 * Opens the app manager screen chosen by a menu row's position, reporting an analytics event code
 * for that position first. Positions 0 to 3 start AppUninstallActivity, MyCleanerApkActivity,
 * AppMoveActivity and AppDefaultSettingActivity in that order; any other position does nothing.
 */
package com.nd.hilauncherdev.myphone.appmanager.adapter;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.myphone.appmanager.AppDefaultSettingActivity;
import com.nd.hilauncherdev.myphone.appmanager.AppMoveActivity;
import com.nd.hilauncherdev.myphone.appmanager.AppUninstallActivity;
import com.nd.hilauncherdev.myphone.mycleaner.MyCleanerApkActivity;

class MenuClickListener implements View.OnClickListener {
    /**
     * Fixed at bind time; it must follow the icon and title order in MenuAdapter.
     */
    private final int position;

    final MenuAdapter menuAdapter;

    MenuClickListener(MenuAdapter menuAdapter, int position) {
        this.menuAdapter = menuAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Each case reports before launching, so the event is recorded even if starting the
        // activity throws.
        switch (position) {
            case 0 :
                StatisticsReporter.report(menuAdapter.context, 3060102);
                menuAdapter.context.startActivity(new Intent(menuAdapter.context, AppUninstallActivity.class));
                break;

            case 1 :
                StatisticsReporter.report(menuAdapter.context, 3060103);
                menuAdapter.context.startActivity(new Intent(menuAdapter.context, MyCleanerApkActivity.class));
                break;

            case 2 :
                StatisticsReporter.report(menuAdapter.context, 3060104);
                menuAdapter.context.startActivity(new Intent(menuAdapter.context, AppMoveActivity.class));
                break;

            case 3 :
                StatisticsReporter.report(menuAdapter.context, 3060105);
                menuAdapter.context.startActivity(new Intent(menuAdapter.context, AppDefaultSettingActivity.class));
                break;
        }
    }
}
