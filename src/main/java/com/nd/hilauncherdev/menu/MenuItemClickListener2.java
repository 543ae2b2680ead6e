/*
 * Handles taps on the menu grid. It closes the popup first, then, if MenuPopup reports the
 * position as enabled, runs that position's action: choosing the default launcher, system
 * settings, the home settings screen, feedback, the store page or an update prompt.
 */
package com.nd.hilauncherdev.menu;

import com.nd.android.pandahome.hd.R;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;

import com.nd.hilauncherdev.core.view.MessageDialog;
import com.nd.hilauncherdev.framework.view.prompt.PromptView;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.kitset.util.AboutUtils;
import com.nd.hilauncherdev.kitset.util.ActivityUtils;
import com.nd.hilauncherdev.settings.HomeSettingsActivity;

class MenuItemClickListener2 implements AdapterView.OnItemClickListener {

    final MenuPopup menu;

    MenuItemClickListener2(MenuPopup menu){
        this.menu = menu;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        menu.dismiss();
        // A PromptView row is set to state 1 on any tap, even when the item then turns out to be
        // disabled.
        if (view instanceof PromptView) {
            ((PromptView) view).setState(1);
        }
        if (!menu.isItemEnabled(position)) {
            return;
        }
        // Positions follow the order of MenuItemConfig.menuFirstGroupAllKeys used to build the
        // grid, so reordering those keys changes which action each tile runs.
        switch (position) {
            case 0:
                menu.chooseDefaultLauncher();
                break;
            case 1:
                Intent set = new Intent(Settings.ACTION_SETTINGS);
                menu.launcher.startActivity(set);
                StatisticsReporter.submitEvent(menu.launcher, 3041050);
                break;
            case 2:
                Intent intent = new Intent();
                intent.setClass(menu.launcher, HomeSettingsActivity.class);
                menu.launcher.startActivity(intent);
                StatisticsReporter.submitEvent(menu.launcher, 8008019);
                break;
            case 3:
                AboutUtils.sendFeedback(menu.launcher);
                break;
            case 4:
                // The market URI names this app's own package, so the store page shown is this
                // launcher's.
                String uri = "market://details?" + "id=" + menu.launcher.getPackageName();
                Intent it = new Intent(Intent.ACTION_VIEW);
                it.setData(Uri.parse(uri));
                ActivityUtils.startActivitySafely(menu.launcher, it);
                break;
            case 5:
                // The dialog's confirm listener gets this listener so it can reach the menu's
                // launcher and handler for the update check.
                new MessageDialog(menu.launcher, menu.launcher.getString(R.string.menu_dialog_title_update),
                        menu.launcher.getString(R.string.menu_dialog_content_update),
                        new UpdateClickListener(this), null, true);
                break;
        }
    }
}
